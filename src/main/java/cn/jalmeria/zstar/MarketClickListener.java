package cn.jalmeria.zstar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Opens this app's store page; a toast says so if no app handles market links.
 */
final class MarketClickListener implements View.OnClickListener {
    final FragmentTabsPager owner;

    MarketClickListener(final FragmentTabsPager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
    	Uri uri = Uri.parse("market://details?id=cn.jalmeria.zstar");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try {
			owner.startActivity(it);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(owner, "未找到应用市场", Toast.LENGTH_LONG).show();
		}
        // Closed after the store intent is started or the toast shown.
        owner.popupWindow.dismiss();
    }
}
