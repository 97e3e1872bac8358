/*
 * Downloads one HTML page off the UI thread for CopyOfzActive8hr and hands the result to its
 * renderDocument. doInBackground tries a direct Jsoup request for the first URL and, on an
 * IOException, falls back to CopyOfzActive8hr.fetchDocument. Any other exception, including one
 * from that fallback, is logged and leaves the result null. onPostExecute posts an
 * ActiveDocumentPostRunnable, so renderDocument may receive null.
 */
package cn.jalmeria.zstar;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

final class ActiveDocumentLoadTask extends AsyncTask {
    final CopyOfzActive8hr active8hr;

    private ActiveDocumentLoadTask(CopyOfzActive8hr active8hr) {
        super();
        this.active8hr = active8hr;
    }

    /**
     * The byte argument is ignored; this constructor only lets package code, such as
     * LoadPageRunnable, create the task.
     */
    ActiveDocumentLoadTask(CopyOfzActive8hr active8hr, byte unused) {
        this(active8hr);
    }

    private Document fetchDocument(String... urls) {
        Log.i(active8hr.logTag, "doInBackground(Params... params) called");
        Document document = null;
        try {
            try {
                document = Jsoup.connect(urls[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
                // Fall back to the page's own loader when the direct request fails
                document = CopyOfzActive8hr.fetchDocument(urls[0]);
            }
        } catch (Exception e) {
            // getMessage() may be null, which the platform logger rejects; toString() never is.
            Log.e(active8hr.logTag, e.toString());
        }
        return document;
    }

    @Override
    protected final Object doInBackground(Object... urls) {
        // The array must really be a String[], as LoadPageRunnable passes it, or the cast throws;
        // only its first element is read.
        return this.fetchDocument(((String[]) urls));
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object result) {
        Document document = ((Document) result);
        active8hr.runOnUiThread(new ActiveDocumentPostRunnable(this, document));
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {
    }
}
