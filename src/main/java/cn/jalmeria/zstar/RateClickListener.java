/*
 * Opens this app's store details page through a market link whenever the attached view is tapped,
 * starting it from the activity that owns the ZAbout dialog.
 */
package cn.jalmeria.zstar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class RateClickListener implements View.OnClickListener {
    final ZAbout dialog;

    RateClickListener(final ZAbout dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
    	Uri uri = Uri.parse("market://details?id=cn.jalmeria.zstar");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// With no installed app for market links, a toast says so.
		try {
			// The dialog's owner activity is the context for both this launch and the toast below.
			dialog.ownerActivity.startActivity(it);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(dialog.ownerActivity, "未找到应用市场", Toast.LENGTH_LONG).show();
		}
    }
}
