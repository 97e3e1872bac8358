// Stand-in for the QuMi ad SDK (not available here): data of an activation report; only holds it.
package com.valneno.sdkoffer;

class ActiveCountTask {
	final PackageReceiverTest receiver;
	final String myadid;
	final String mtrack6;

	ActiveCountTask(PackageReceiverTest receiver, String myadid, String mtrack6) {
		this.receiver = receiver;
		this.myadid = myadid;
		this.mtrack6 = mtrack6;
	}
}
