/*
 * Starts loading the page for CopyOfzActive8hr's current category and page number. It clears the
 * list, shows progress, runs a new ActiveDocumentLoadTask, then triggers refreshView.
 */
package cn.jalmeria.zstar;

import cn.jalmeria.zstar.util.UrlData;

final class LoadPageRunnable implements Runnable {
    final CopyOfzActive8hr active8hr;

    LoadPageRunnable(CopyOfzActive8hr active8hr) {
        super();
        this.active8hr = active8hr;
    }

    @Override
    public final void run() {
        CopyOfzActive8hr.resetList(active8hr);
        CopyOfzActive8hr.showProgress(active8hr);
        active8hr.loadTask = new ActiveDocumentLoadTask(active8hr, ((byte)0));
        String[] urls = new String[1];
        // Example: categoryIndex 2 and page 3 build baseUrl + tabPaths[2] + "3/".
        urls[0] = UrlData.baseUrl + UrlData.tabPaths[active8hr.categoryIndex] + active8hr.page + "/";
        active8hr.loadTask.execute(urls);
        active8hr.refreshView.onAction();
    }
}
