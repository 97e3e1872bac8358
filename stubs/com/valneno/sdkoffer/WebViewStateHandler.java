// Stand-in for the QuMi ad SDK (not available here): runs "javascript:..." messages in the offers web view.
package com.valneno.sdkoffer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WebViewStateHandler extends Handler {
	WebViewStateHandler(QuMiActivity activity) {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof String && ((String) msg.obj).startsWith("javascript:")
				&& QuMiActivity.webView != null) {
			QuMiActivity.webView.loadUrl((String) msg.obj);
		}
	}
}
