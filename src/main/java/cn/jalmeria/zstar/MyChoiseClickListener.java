/*
 * Shows a new ZMyChoise dialog built for the owning FragmentTabsPager on each tap of the attached
 * view.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class MyChoiseClickListener implements View.OnClickListener {
    final FragmentTabsPager owner;

    MyChoiseClickListener(final FragmentTabsPager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
    	new ZMyChoise(owner).show();
    }
}
