/*
 * Handles the confirm button of the dialog built in UpdateHandler: it closes the dialog, then
 * opens the QuMi offer list over the handler's pager activity.
 */
package cn.jalmeria.zstar;

import android.content.DialogInterface;

import com.valneno.sdkoffer.QuMiConnect;

final class OfferClickListener
  implements DialogInterface.OnClickListener
{
  final UpdateHandler handler;

  OfferClickListener(UpdateHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    QuMiConnect.getQumiConnectInstance().showOffers(this.handler.pager);
  }
}
