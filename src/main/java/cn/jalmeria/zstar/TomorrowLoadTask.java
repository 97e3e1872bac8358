package cn.jalmeria.zstar;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Fetches tomorrow's page off the UI thread and hands the document to ZTomorrow.showDay.
 */
final class TomorrowLoadTask extends AsyncTask {
	final ZTomorrow tomorrow;
	private TomorrowLoadTask(ZTomorrow tomorrow) {
		this.tomorrow = tomorrow;
	}
	/**
	 * The extra byte only selects this constructor; its value is ignored.
	 */
	TomorrowLoadTask(ZTomorrow tomorrow, byte marker) {
		this(tomorrow);
	}
	/**
	 * Tries Jsoup first and falls back to ZTomorrow.fetchDocument on IO failure; any other failure
	 * yields null.
	 */
	private Document loadDocument(String... params) {
		Log.i(tomorrow.logTag, "doInBackground(Params... params) called");
		Document doc=null;
		try {
			try {
				doc = Jsoup.connect(params[0]).get();
			} catch (IOException e) {
				e.printStackTrace();
				doc = ZTomorrow.fetchDocument(params[0]);
			}
		} catch (Exception e) {
			// getMessage() may be null, which the platform logger rejects; toString() never is.
			Log.e(tomorrow.logTag, e.toString());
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
		if (tomorrow.getActivity() != null) {
			tomorrow.getActivity().runOnUiThread(new TomorrowResultRunnable(this, document));
		}

	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		
	}

}
