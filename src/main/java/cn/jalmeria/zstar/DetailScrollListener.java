/*
 * Starts DemoingActivity's paged loading when the list comes to rest at its end. It records the
 * last visible row index on every scroll event and checks that index when scrolling stops.
 */
package cn.jalmeria.zstar;

import android.widget.AbsListView;

final class DetailScrollListener implements AbsListView.OnScrollListener {
    final DemoingActivity activity;

    DetailScrollListener(DemoingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: rows 12 to 19 on screen give 12 + 8 - 1 = 19, which matches an adapter count of
        // 19 only once the row just past the adapter's last item is visible.
        activity.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page once scrolling stops on the last row
        if (activity.lastVisibleIndex == activity.adapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
            activity.footerView.showRetry(false);
            DemoingActivity.loadMore(activity);
        }
    }
}
