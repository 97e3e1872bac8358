/*
 * Posted to the UI thread by YearLoveDocumentTask, it passes the loaded page, null when every
 * attempt failed, to ZYearLove.populateResults.
 */
package cn.jalmeria.zstar;

import org.jsoup.nodes.Document;

final class YearLoveDocumentRunnable implements Runnable {
    final YearLoveDocumentTask task;
    private final Document document;

    YearLoveDocumentRunnable(YearLoveDocumentTask task, Document document) {
        this.task = task;
        this.document = document;
    }

    @Override
    public final void run() {
        task.love.populateResults(this.document);
    }
}
