/*
 * On a tap, shows a new ZMoreSofts dialog for the owning FragmentTabsPager and then dismisses the
 * owner's popup window.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class MoreSoftsClickListener implements View.OnClickListener {
    final FragmentTabsPager owner;

    MoreSoftsClickListener(final FragmentTabsPager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        new ZMoreSofts(owner).show();
        owner.popupWindow.dismiss();
    }
}
