// Stand-in for the QuMi ad SDK (not available here): its work needs the ad server, so it does nothing.
package com.valneno.sdkoffer;

class DuplicateDownloadRunnable implements Runnable {
	DuplicateDownloadRunnable(QuMiActivity activity) {
	}

	@Override
	public void run() {
	}
}
