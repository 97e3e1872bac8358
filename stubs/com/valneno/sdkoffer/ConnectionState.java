// Stand-in for the QuMi ad SDK (not available here): whether the device was online (set by QuMiConnect).
package com.valneno.sdkoffer;

class ConnectionState {
	static boolean connectflg;
}
