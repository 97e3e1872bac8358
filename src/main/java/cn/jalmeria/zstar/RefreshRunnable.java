/*
 * Runs CopyOfzActive8hr.refresh and prints any Exception it throws, so a failed refresh does not
 * propagate to whatever thread runs this task.
 */
package cn.jalmeria.zstar;

import android.util.Log;

final class RefreshRunnable implements Runnable {
    final CopyOfzActive8hr active8hr;

    RefreshRunnable(CopyOfzActive8hr active8hr) {
        super();
        this.active8hr = active8hr;
    }

    @Override
    public final void run() {
        try {
            Log.d("bsh", "refreshing");
            CopyOfzActive8hr.refresh(active8hr);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
