package cn.jalmeria.zstar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens a mail composer to the address the clicked view shows.
 */
final class AboutEmailClickListener implements View.OnClickListener {
	final ZAbout dialog;

	AboutEmailClickListener(ZAbout dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The clicked view must be a TextView, or the cast throws; its shown text becomes the
		// address after mailto:.
		Uri uri = Uri.parse("mailto:" + ((TextView) view).getText());
		dialog.ownerActivity.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
	}
}
