package cn.jalmeria.zstar;

import cn.jalmeria.zstar.widget.RetryListener;

/**
 * Retry action that asks for the next page again.
 */
final class DetailActionListener implements RetryListener {
    final DemoingActivity activity;

    DetailActionListener(DemoingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        DemoingActivity.loadMore(activity);
    }
}
