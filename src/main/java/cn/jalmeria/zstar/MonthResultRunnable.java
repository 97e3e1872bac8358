/*
 * Carries the Document loaded by a MonthLoadTask, null if loading failed, to the UI thread and
 * hands it to the task's month's parseDocument.
 */
package cn.jalmeria.zstar;

import org.jsoup.nodes.Document;

final class MonthResultRunnable implements Runnable {
	final MonthLoadTask task;
	private final Document document;

	MonthResultRunnable(MonthLoadTask task, Document document) {
		this.task = task;
		this.document = document;
	}

	@Override
	public void run() {
		task.month.parseDocument(document);
	}
}
