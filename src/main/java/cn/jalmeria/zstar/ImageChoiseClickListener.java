/*
 * Shows a new ZImageChoise dialog built for the owning FragmentTabsPager each time the attached
 * view is tapped.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class ImageChoiseClickListener implements View.OnClickListener {
    final FragmentTabsPager owner;

    ImageChoiseClickListener(final FragmentTabsPager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
    	new ZImageChoise(owner).show();
    }
}
