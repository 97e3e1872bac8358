// Stand-in for the QuMi ad SDK (not available here): download progress poll; stops its timer once done.
package com.valneno.sdkoffer;

import java.util.TimerTask;

class DownLoadProgressTask extends TimerTask {
	private final DownLoadThread thread;

	DownLoadProgressTask(DownLoadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		if (thread.lent >= 100) {
			thread.timerDownLoadThread.cancel();
		}
	}
}
