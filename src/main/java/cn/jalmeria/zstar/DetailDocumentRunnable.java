/*
 * Posted to the UI thread by DetailDocumentTask, it hands the loaded page, null if both fetch
 * attempts failed, to DetailActivity.renderDocument.
 */
package cn.jalmeria.zstar;

import org.jsoup.nodes.Document;

final class DetailDocumentRunnable implements Runnable {
    final DetailDocumentTask task;
    private final Document document;

    DetailDocumentRunnable(DetailDocumentTask task, Document document) {
        this.task = task;
        this.document = document;
    }

    @Override
    public final void run() {
        task.activity.renderDocument(this.document);
    }
}
