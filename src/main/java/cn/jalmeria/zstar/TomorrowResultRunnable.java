package cn.jalmeria.zstar;

import org.jsoup.nodes.Document;

/**
 * Carries a loaded document to ZTomorrow.showDay on the UI thread.
 */
final class TomorrowResultRunnable implements Runnable {
	final TomorrowLoadTask task;
	private final Document document;
	TomorrowResultRunnable(TomorrowLoadTask today, Document document) {
		this.task = today;
		this.document = document;
	}
	@Override
	public void run() {
		task.tomorrow.showDay(document);
	}
}
