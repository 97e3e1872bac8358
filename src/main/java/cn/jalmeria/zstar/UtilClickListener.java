package cn.jalmeria.zstar;

import android.view.View;

import cn.jalmeria.zstar.util.AppConfig;

/**
 * Asks whether to exit, through AppConfig.open, and closes the popup.
 */
final class UtilClickListener implements View.OnClickListener {
    final FragmentTabsPager owner;

    UtilClickListener(final FragmentTabsPager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
    	AppConfig.open(owner);
        owner.popupWindow.dismiss();
    }
}
