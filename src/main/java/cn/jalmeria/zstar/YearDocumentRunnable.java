/*
 * Posted to the UI thread by YearDocumentTask, it passes the loaded page, possibly null, to
 * ZYear.populateResults.
 */
package cn.jalmeria.zstar;

import org.jsoup.nodes.Document;

final class YearDocumentRunnable implements Runnable {
    final YearDocumentTask task;
    private final Document document;

    YearDocumentRunnable(YearDocumentTask task, Document document) {
        this.task = task;
        this.document = document;
    }

    @Override
    public final void run() {
        task.year.populateResults(this.document);
    }
}
