// Stand-in for the QuMi ad SDK (not available here): app update check settings; off here.
package com.valneno.sdkoffer;

class VersionUpdateConfig {
	static boolean versionUpdate;
	static String updateAppName;
}
