package cn.jalmeria.zstar;

import android.view.ViewTreeObserver;

/**
 * Copies the title layout's measured height into titleHeight before each draw.
 */
final class MeasureHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final FragmentTabsPager owner;

    MeasureHeightListener(final FragmentTabsPager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreDraw() {
        owner.titleHeight = owner.titleLayout.getMeasuredHeight();
        // Returning true lets the draw go ahead.
        return true;
    }
}
