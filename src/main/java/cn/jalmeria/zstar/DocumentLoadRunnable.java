/*
 * Fetches one page with Jsoup on whatever thread runs it and passes the result to
 * DemoingActivity.renderDocument.
 */
package cn.jalmeria.zstar;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

final class DocumentLoadRunnable implements Runnable {
    final DemoingActivity activity;
    private final String url;

    DocumentLoadRunnable(DemoingActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        Document document = null;
        try {
            document = Jsoup.connect(url).get();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        // This line is reached after an IOException as well, so renderDocument receives null when
        // the request fails.
        activity.renderDocument(document);
    }
}
