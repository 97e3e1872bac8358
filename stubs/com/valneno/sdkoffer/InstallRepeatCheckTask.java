// Stand-in for the QuMi ad SDK (not available here): repeated check that reports to the ad server; stops its timer.
package com.valneno.sdkoffer;

import java.util.Timer;
import java.util.TimerTask;

class InstallRepeatCheckTask extends TimerTask {
	private final Timer timer;

	InstallRepeatCheckTask(InstallCheckTask task, Timer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		timer.cancel();
	}
}
