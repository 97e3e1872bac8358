/*
 * Posted to the UI thread by ActiveDocumentTask, it passes the loaded page, null when every
 * attempt failed, to the zActive8hr fragment's showDocument.
 */
package cn.jalmeria.zstar;

import org.jsoup.nodes.Document;

final class ActiveDocumentRunnable implements Runnable {
    final ActiveDocumentTask task;
    private final Document document;

    ActiveDocumentRunnable(ActiveDocumentTask task, Document document) {
        this.task = task;
        this.document = document;
    }

    @Override
    public final void run() {
        task.active8hr.showDocument(this.document);
    }
}
