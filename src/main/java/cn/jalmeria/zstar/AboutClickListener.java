/*
 * Handles a tap by showing a new ZAbout dialog for the owning FragmentTabsPager, then dismissing
 * that owner's popup window.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
    final FragmentTabsPager owner;

    AboutClickListener(final FragmentTabsPager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        new ZAbout(owner).show();
        owner.popupWindow.dismiss();

    }
}
