/*
 * Hands the owning FragmentTabsPager to ScreenCapture.captureAndShare on each tap of the attached
 * view.
 */
package cn.jalmeria.zstar;

import android.view.View;

import cn.jalmeria.zstar.util.ScreenCapture;

final class LoadClickListener implements View.OnClickListener {
    final FragmentTabsPager owner;

    LoadClickListener(final FragmentTabsPager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
    	ScreenCapture.captureAndShare("", owner);
    }
}
