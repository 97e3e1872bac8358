// Stand-in for the QuMi ad SDK (not available here): download progress notices; does nothing.
package com.valneno.sdkoffer;

import android.os.Handler;
import android.os.Looper;

class DownLoadProgressHandler extends Handler {
	DownLoadProgressHandler(DownLoadThread thread) {
		super(Looper.getMainLooper());
	}
}
