/*
 * Runs on the UI thread to pass the Document loaded by a TomorrowLoadTask, null if loading failed,
 * to the fragment's showDay.
 */
package cn.jalmeria.zstar;

import org.jsoup.nodes.Document;

final class TomorrowResultRunnable implements Runnable {
	final TomorrowLoadTask task;
	private final Document document;
	TomorrowResultRunnable(TomorrowLoadTask task, Document document) {
		this.task = task;
		this.document = document;
	}
	@Override
	public void run() {
		task.tomorrow.showDay(document);
	}
}
