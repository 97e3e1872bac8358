// Stand-in for the QuMi ad SDK (not available here): logging, passed to android.util.Log.
package com.valneno.sdkoffer;

import android.util.Log;

class OfferLog {
	static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
