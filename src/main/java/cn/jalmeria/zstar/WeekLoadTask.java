package cn.jalmeria.zstar;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Fetches the week page off the UI thread and hands the document to ZWeek.showWeek.
 */
final class WeekLoadTask extends AsyncTask {
	final ZWeek week;
	private WeekLoadTask(ZWeek week) {
		this.week = week;
	}
	/**
	 * The extra byte only selects this constructor; its value is ignored.
	 */
	WeekLoadTask(ZWeek week, byte marker) {
		this(week);
	}
	/**
	 * Tries Jsoup first and falls back to ZWeek.fetchDocument on IO failure; other failures yield
	 * null.
	 */
	private Document loadDocument(String... params) {
		Log.i(week.logTag, "doInBackground(Params... params) called");
		Document doc=null;
		try {
			try {
				doc = Jsoup.connect(params[0]).get();
			} catch (IOException e) {
				e.printStackTrace();
				doc = ZWeek.fetchDocument(params[0]);
			}
		} catch (Exception e) {
			// getMessage() may be null, which the platform logger rejects; toString() never is.
			Log.e(week.logTag, e.toString());
		}

		return doc;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadDocument((String[]) params);
	}

	@Override
	protected void onCancelled() {

	}

	@Override
	protected void onPostExecute(Object result) {
		// The document may be null if both fetches failed.
		final Document document = (Document) result;
		// The fragment has no activity once the user has left it; its result is then dropped.
		if (week.getActivity() != null) {
			week.getActivity().runOnUiThread(new WeekResultRunnable(this, document));
		}

	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		
	}

}
