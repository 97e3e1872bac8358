/*
 * Retry handler that reloads DetailActivity's comment page for its current title.
 */
package cn.jalmeria.zstar;

import cn.jalmeria.zstar.util.UrlData;
import cn.jalmeria.zstar.widget.RetryListener;

final class DetailReloadCallback implements RetryListener {
    final DetailActivity activity;

    DetailReloadCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        // A fresh task is needed on each retry because an AsyncTask instance can be executed only
        // once.
        activity.loadTask = new DetailDocumentTask(activity, (byte) 0);
        activity.loadTask.execute(new String[]{UrlData.commentUrl + activity.title});
    }
}
