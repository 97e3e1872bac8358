package cn.jalmeria.zstar.log;

import android.util.Log;

/**
 * Sends every message to logcat at debug level under the given tag.
 */
public final class Logger {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
