/*
 * Runs on the UI thread, where ActiveDocumentLoadTask posts it, and passes the loaded page, which
 * may be null, to CopyOfzActive8hr.renderDocument.
 */
package cn.jalmeria.zstar;

import org.jsoup.nodes.Document;

final class ActiveDocumentPostRunnable implements Runnable {
    final ActiveDocumentLoadTask task;
    private final Document document;

    ActiveDocumentPostRunnable(ActiveDocumentLoadTask task, Document document) {
        this.task = task;
        this.document = document;
    }

    @Override
    public final void run() {
        task.active8hr.renderDocument(this.document);
    }
}
