package cn.jalmeria.zstar;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Fetches a month page off the UI thread and hands the parsed document to ZMonth.
 */
final class MonthLoadTask extends AsyncTask {
	final ZMonth month;

	private MonthLoadTask(ZMonth t) {
		this.month = t;
	}

	/**
	 * The extra byte only selects this constructor; its value is ignored.
	 */
	MonthLoadTask(ZMonth t, byte marker) {
		this(t);
	}

	/**
	 * Tries Jsoup first and falls back to ZMonth.fetchDocument on IO failure; any other failure
	 * yields null.
	 */
	private Document loadDocument(String... params) {
		Log.i(month.logTag, "doInBackground(Params... params) called");
		Document doc = null;
		try {
			try {
				doc = Jsoup.connect(params[0]).get();
			} catch (IOException e) {
				e.printStackTrace();
				doc = ZMonth.fetchDocument(params[0]);
			}
		} catch (Exception e) {
			// getMessage() may be null, which the platform logger rejects; toString() never is.
			Log.e(month.logTag, e.toString());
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
		// The document may be null when both fetches failed; parseDocument receives it as is.
		final Document document = (Document) result;
		// The fragment has no activity once the user has left it; its result is then dropped.
		if (month.getActivity() != null) {
			month.getActivity().runOnUiThread(new MonthResultRunnable(this, document));
		}

	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onProgressUpdate(Object... values) {

	}

}
