/*
 * Sends CopyOfzActive8hr's handler a message whose what field holds the categoryIndex as read when
 * this runs.
 */
package cn.jalmeria.zstar;

import android.os.Message;

final class SendMessageRunnable implements Runnable {
    final CopyOfzActive8hr active8hr;

    SendMessageRunnable(CopyOfzActive8hr active8hr) {
        super();
        this.active8hr = active8hr;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = active8hr.categoryIndex;
        active8hr.handler.sendMessage(message);
    }
}
