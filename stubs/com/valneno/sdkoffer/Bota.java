// Stand-in for the QuMi ad SDK (not available here): client package name; none here.
package com.valneno.sdkoffer;

class Bota {
	static String getClientPackage() {
		return "";
	}
}
