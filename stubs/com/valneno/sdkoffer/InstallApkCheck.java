// Stand-in for the QuMi ad SDK (not available here): install poll that reports to the ad server; stops its timer.
package com.valneno.sdkoffer;

import java.util.Timer;
import java.util.TimerTask;

class InstallApkCheck extends TimerTask {
	private final Timer timer;

	InstallApkCheck(QuMiActivity activity, String packageName, String adId, int point, Timer timer,
			String trackId) {
		this.timer = timer;
	}

	@Override
	public void run() {
		timer.cancel();
	}
}
