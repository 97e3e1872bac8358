/*
 * Forwards each tap on the attached view to the owning FragmentTabsPager's togglePopup method.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final FragmentTabsPager owner;

    ActionClickListener(final FragmentTabsPager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
    	owner.togglePopup();
    }
}
