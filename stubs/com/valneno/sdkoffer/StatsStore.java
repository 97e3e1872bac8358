// Stand-in for the QuMi ad SDK (not available here): values kept in the SharedPreferences of the given name.
package com.valneno.sdkoffer;

import android.content.Context;
import android.content.SharedPreferences;

class StatsStore {
	private final SharedPreferences prefs;

	StatsStore(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	void putValue(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	String getValue(String key) {
		return prefs.getString(key, null);
	}

	void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	long getLong(String key) {
		return prefs.getLong(key, 0);
	}
}
