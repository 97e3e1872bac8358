// Stand-in for the QuMi ad SDK (not available here): "later" button of the app update dialog; only closes it.
package com.valneno.sdkoffer;

import android.content.DialogInterface;

class UpdateLaterListener implements DialogInterface.OnClickListener {
	UpdateLaterListener(QuMiActivity activity, String appName) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
