package cn.jalmeria.zstar;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Loads one page off the UI thread and hands the parsed document to the year screen.
 */
final class YearDocumentTask extends AsyncTask {
    final ZYear year;

    private YearDocumentTask(ZYear year) {
        super();
        this.year = year;
    }

    /**
     * The byte argument only selects this constructor; its value is ignored.
     */
    YearDocumentTask(ZYear year, byte unused) {
        this(year);
    }

    /**
     * Only urls[0] is used. Returns null if both the direct request and the fallback fail.
     */
    private Document fetchDocument(String... urls) {
        Log.i(year.logTag, "doInBackground(Params... params) called");
        Document document = null;
        try {
            try {
                document = Jsoup.connect(urls[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
                // Fall back to the page's own loader when the direct request fails
                document = ZYear.fetchDocument(urls[0]);
            }
        } catch (Exception e) {
            // getMessage() may be null, which the platform logger rejects; toString() never is.
            Log.e(year.logTag, e.toString());
        }
        return document;
    }

    @Override
    protected final Object doInBackground(Object... urls) {
        return this.fetchDocument(((String[]) urls));
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object result) {
        Document document = ((Document) result);
        // Null reaches populateResults when every load attempt failed, so it must handle a missing
        // document.
        // The fragment has no activity once the user has left it; its result is then dropped.
        if (year.getActivity() != null) {
            year.getActivity().runOnUiThread(new YearDocumentRunnable(this, document));
        }
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {
    }
}
