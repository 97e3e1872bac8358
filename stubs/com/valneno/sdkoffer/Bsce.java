// Stand-in for the QuMi ad SDK (not available here): server requests; there is no ad server, so no answer.
package com.valneno.sdkoffer;

class Bsce {
	static String connectToURL(String url, String params) {
		return null;
	}
}
