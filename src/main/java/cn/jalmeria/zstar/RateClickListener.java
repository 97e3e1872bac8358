package cn.jalmeria.zstar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's store page from the about dialog to rate it.
 */
final class RateClickListener implements View.OnClickListener {
    final ZAbout dialog;

    RateClickListener(final ZAbout dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
    	Uri uri = Uri.parse("market://details?id=cn.jalmeria.zstar");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// Throws if no installed app handles market links.
		dialog.ownerActivity.startActivity(it);
    }
}
