package cn.jalmeria.zstar;

import cn.jalmeria.zstar.widget.RetryListener;

/**
 * Retry action that loads the current page again.
 */
final class DetailActionListener implements RetryListener {
    final DemoingActivity activity;

    DetailActionListener(DemoingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.loadPage(String.valueOf(activity.page));
    }
}
