package cn.jalmeria.zstar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page; throws if no app handles market links.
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
		owner.startActivity(it);
        // Closed after the store intent is started.
        owner.popupWindow.dismiss();
    }
}
