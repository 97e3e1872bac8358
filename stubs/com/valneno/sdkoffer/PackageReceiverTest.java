// Stand-in for the QuMi ad SDK (not available here): receiver for installed packages; does nothing.
package com.valneno.sdkoffer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageReceiverTest extends BroadcastReceiver {
	final QuMiActivity activity;

	PackageReceiverTest(QuMiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
