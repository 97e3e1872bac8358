/*
 * Shows a new ZStarChoise dialog built for the owning FragmentTabsPager on each tap of the
 * attached view.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class StarChoiseClickListener implements View.OnClickListener {
    final FragmentTabsPager owner;

    StarChoiseClickListener(final FragmentTabsPager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
    	new ZStarChoise(owner).show();
    }
}
