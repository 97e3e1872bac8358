// Stand-in for the QuMi ad SDK (not available here): "update" button of the app update dialog; only closes it.
package com.valneno.sdkoffer;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	ProgressDialog pBar;

	UpdateConfirmListener(QuMiActivity activity, String url, String appName) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	void installApk() {
	}
}
