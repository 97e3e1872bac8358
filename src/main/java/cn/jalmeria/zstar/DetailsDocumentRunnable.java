/*
 * Posted to the UI thread by DetailsDocumentTask, it hands the loaded page, null if both fetch
 * attempts failed, to DetailsActivity.renderDocument.
 */
package cn.jalmeria.zstar;

import org.jsoup.nodes.Document;

final class DetailsDocumentRunnable implements Runnable {
    final DetailsDocumentTask task;
    private final Document document;

    DetailsDocumentRunnable(DetailsDocumentTask task, Document document) {
        this.task = task;
        this.document = document;
    }

    @Override
    public final void run() {
        task.activity.renderDocument(this.document);
    }
}
