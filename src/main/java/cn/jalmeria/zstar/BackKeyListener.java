package cn.jalmeria.zstar;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  final UpdateHandler handler;

  BackKeyListener(UpdateHandler handler)
  {
    this.handler = handler;
  }

  // Consumes the first back key press so the dialog stays open
  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Key code 4 is the back key; repeats and all other keys return false and are handled as
    // usual.
    return (keyCode == 4) && (event.getRepeatCount() == 0);
  }
}
