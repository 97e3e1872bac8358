// Stand-in for the QuMi ad SDK (not available here): web view client; hides the spinner when a page is loaded.
package com.valneno.sdkoffer;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class QMWebViewClient extends WebViewClient {
	private final QuMiActivity activity;

	QMWebViewClient(QuMiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
