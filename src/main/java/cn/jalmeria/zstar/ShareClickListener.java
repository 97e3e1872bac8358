/*
 * Opens the system share chooser with a plain-text recommendation message and subject, launched
 * from the ZAbout dialog's owner activity, on each tap.
 */
package cn.jalmeria.zstar;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final ZAbout dialog;

    ShareClickListener(final ZAbout dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
    	Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "分享");
		share.putExtra(Intent.EXTRA_TEXT, "给您推荐好的星座软件<星座达人>，下载地址http://apps.example/mobile/jpApps.do");
		// Wrapping the intent in createChooser makes the app picker appear on every share.
		dialog.ownerActivity.startActivity(Intent.createChooser(share, "分享"));
    }
}
