// Stand-in for the QuMi ad SDK (not available here): state handed from QuMiConnect to QuMiActivity.
package com.valneno.sdkoffer;

class QmOffersState {
	static String oconnectURLParams;
	static QuMiNotifier qumiNotifier;
}
