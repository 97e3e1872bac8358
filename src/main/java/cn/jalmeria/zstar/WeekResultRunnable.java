/*
 * Hands the Document from a WeekLoadTask, null on failure, to the week fragment's showWeek on the
 * UI thread.
 */
package cn.jalmeria.zstar;

import org.jsoup.nodes.Document;

final class WeekResultRunnable implements Runnable {
	final WeekLoadTask task;
	private final Document document;
	WeekResultRunnable(WeekLoadTask task, Document document) {
		this.task = task;
		this.document = document;
	}
	@Override
	public void run() {
		task.week.showWeek(document);
	}
}
