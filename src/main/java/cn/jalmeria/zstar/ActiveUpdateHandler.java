package cn.jalmeria.zstar;

import android.os.Handler;
import android.os.Message;

import cn.jalmeria.zstar.util.UrlData;

import org.jsoup.nodes.Document;

/**
 * Starts a new page load for its owner whenever message 0 arrives; message 1 carries a fetched page
 * to render.
 */
final class ActiveUpdateHandler extends Handler {
    final CopyOfzActive8hr owner;

    ActiveUpdateHandler(final CopyOfzActive8hr owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case 0: {
            	// The URL is baseUrl, the tab path for the current category, then the page number
            	// and a slash.
            	owner.loadTask = new ActiveDocumentLoadTask(owner, (byte) 0); owner.loadTask.execute(new String[]{UrlData.baseUrl + UrlData.tabPaths[owner.categoryIndex] + owner.page + "/"});
                break;
            }
            case 1: {
            	owner.renderDocument((Document) message.obj);
                break;
            }
        }
    }
}
