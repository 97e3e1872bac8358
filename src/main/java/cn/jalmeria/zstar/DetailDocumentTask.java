/*
 * Fetches one HTML page for DetailActivity in the background and posts the result to the UI thread
 * through DetailDocumentRunnable. Only the first URL is read, and the same Jsoup request is tried
 * at most twice. A second IOException is printed and swallowed, and any other exception is logged
 * under the activity's tag. Both of these paths leave the result null, so
 * DetailActivity.renderDocument must accept null.
 */
package cn.jalmeria.zstar;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

final class DetailDocumentTask extends AsyncTask {
    final DetailActivity activity;

    private DetailDocumentTask(DetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte parameter is ignored; it lets package code such as DetailReloadCallback construct
     * the task while the one-argument constructor stays private.
     */
    DetailDocumentTask(DetailActivity activity, byte unused) {
        this(activity);
    }

    private Document fetchDocument(String... urls) {
        Log.i(activity.logTag, "doInBackground(Params... params) called");
        Document document = null;
        try {
            try {
                document = Jsoup.connect(urls[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
                // Retry the request once
                try {
                    document = Jsoup.connect(urls[0]).get();
                } catch (IOException retryError) {
                    retryError.printStackTrace();
                }
            }
        } catch (Exception e) {
            // getMessage() may be null, which the platform logger rejects; toString() never is.
            Log.e(activity.logTag, e.toString());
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
        activity.runOnUiThread(new DetailDocumentRunnable(this, document));
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {
    }
}
