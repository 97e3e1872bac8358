/*
 * Downloads an offer's APK, tracks its progress and state, then starts the installer and follows
 * up on reporting the install. run() posts the activity's mMakeNotice and starts a one-second
 * DownLoadProgressTask that can read lent. It stores state 1 and a start time in "qumiAppStats",
 * then streams the file into external storage's qumi folder, or into the app's files dir when
 * storage is not mounted. On success down() records the finish time, sets state 2, reports the
 * download, opens the installer, and either reports the install at once or schedules
 * InstallCheckTask on the activity's installTimer. On failure onDownFail cancels the progress
 * timer and resets the state to 0.
 */
package com.valneno.sdkoffer;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownLoadThread extends Thread {
	private String downFilePath;
	private String apkdurl;
	private String mPackagenamed;
	private int minstallpoint;
	String appIdDown;
	/**
	 * Drives DownLoadProgressTask every second from run(); onDownFail cancels it.
	 */
	Timer timerDownLoadThread = new Timer();
	String mnappNamed;
	/**
	 * Download progress in percent: it is set in the copy loop and forced to 100 after it, and the
	 * progress task and handler receive this thread and can read it.
	 */
	int lent;
	boolean tmpCount = true;
	Notification nfa;
	PendingIntent pIa;
	final QuMiActivity qumiactivity;
	String mtrack;
	
	// 下载完成后的处理
	private void down() {
		// The finish time stored under the app name plus "dFinishTime" is read by the page bridge
		// to tell a finished download from one still in progress.
		StatsStore foralipsStore = new StatsStore(
				qumiactivity, "qumiAppStats");
		foralipsStore.putLong(mnappNamed
				+ "dFinishTime", System.currentTimeMillis());
		onDownSucc(); // 下载成功后
		openApk(); // 调用安装
		StatsStore forFores = new StatsStore(
				qumiactivity, "qumiads");
		forFores.putInt("in" + mPackagenamed, 1);

		// The activity's checkExists also sends updateState(adId, 1) to the page when the package
		// is present.
		boolean chkExist = this.qumiactivity.checkExists(
				mPackagenamed, appIdDown);

		// A new Timer replaces installTimer on every call, whether or not it is then used.
		qumiactivity.installTimer = new Timer();
		if (chkExist) {
			StatsStore spt2 = new StatsStore(
					qumiactivity, "qumiinsan");
			String vname2 = appIdDown + "anins";
			// The "anins" value is set to "1" after a successful install report, so null here
			// means the install has not been reported yet.
			String cth = spt2.getValue(vname2);

			// Only the copy in the files dir is deleted once the app is installed; a copy on
			// external storage stays.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File apkFile = new File(qumiactivity.fspath
						+ File.separator + mnappNamed + ".apk");
				apkFile.delete(); // 删除安装包
			}

			if (QuMiActivity.webView != null) {
				String cook = "1";// 显示 已安装
				Message aMessage = new Message();
				aMessage.what = 0;
				aMessage.obj = "javascript:updateState(" + appIdDown + ", "
						+ cook + ")";
				qumiactivity.myupdatewebviewstate
						.sendMessage(aMessage);
			}

			if (cth == null) {
				qumiactivity.announceInstalledT(minstallpoint,
						appIdDown, mnappNamed, mtrack);
			} else {
				if (cth.equalsIgnoreCase("1")) {
					OfferLog.i("equal",
							"equal 安装检查字符串检查 通知已经发送过");
				}
			}
			if (qumiactivity.installTimer != null) {
				qumiactivity.installTimer.cancel();
			}
		} else {
			// When the app is not installed yet, InstallCheckTask polls after 5 s and then every
			// 20 s, and cancels installTimer itself once it reports.
			qumiactivity.installTimer.schedule(
					new InstallCheckTask(qumiactivity,
							mnappNamed, mPackagenamed,
							appIdDown, minstallpoint,
							qumiactivity.installTimer, mtrack),
					5000, 20000);
		}
	}

	// 下载成功后通知服务器
	private void onDownSucc() {
		/* Update Table status */
		StatsStore sState = new StatsStore(
				qumiactivity, "qumiAppStats");
		// State values under the app name in "qumiAppStats": 1 while downloading (run), 2 once
		// downloaded (here) and 0 after a failure (onDownFail).
		sState.putInt("" + mnappNamed, 2);
		/* Update Html UI */
		if (QuMiActivity.webView != null) {
			String cook = "2";// 显示 已下载
			Message aMessage = new Message();
			aMessage.what = 0;
			aMessage.obj = "javascript:updateState(" + appIdDown + ", "
					+ cook + ")";
			qumiactivity.myupdatewebviewstate.sendMessage(aMessage);
		}

		// The download report runs on its own thread and its reply is not read, so a failed report
		// leaves the local state unchanged.
		new Thread(new Runnable() {
			public void run() {
				String result = "";
				String essengprams = qumiactivity.oconnectURLParams
						+ "&ad_id=" + appIdDown + "&track_id=" + mtrack + "&";

				result = Bsce
						.connectToURL(
								"http://exp.offerwall.example/api/sdk/wallboard/stat/downloaded?",
								essengprams);

			}
		}).start();
	}

	// 下载失败: 停止进度计时, 状态回到未下载
	private void onDownFail(StatsStore sState) {
		// Cancelling the timer stops the progress updates; state 0 lets the page offer the
		// download again.
		timerDownLoadThread.cancel();
		sState.putInt("" + mnappNamed, 0);
	}

	/**
	 * Uses the same location rule as run(): the external qumi folder when mounted, otherwise
	 * fspath, which the activity set to its files dir if storage was not mounted when it was
	 * created.
	 */
	private void openApk() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), "/qumi/"
					+ mnappNamed + ".apk")),
					"application/vnd.android.package-archive");
			qumiactivity.startActivity(intent);
		} else {
			File apkFile = new File(qumiactivity.fspath
					+ File.separator + mnappNamed + ".apk");
			Intent i = new Intent();
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			i.setAction(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			qumiactivity.startActivity(i);
		}
	}

	private static boolean isInside(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Created during construction, so it is bound to the looper of the thread that builds this
	 * object.
	 */
	Handler DownLoadThreadhandler = new DownLoadProgressHandler(this);

	public DownLoadThread(QuMiActivity qm3, String url, int appId,
			String appNamed, String pNamed, int point2, String mtrack2,
			Notification newnf, PendingIntent newpi) {
		qumiactivity = qm3;
		apkdurl = url;
		appIdDown = "" + appId;
		lent = 0;
		mnappNamed = appNamed;
		mPackagenamed = pNamed;
		minstallpoint = point2;
		mtrack = mtrack2;
		nfa = newnf;
		pIa = newpi;
		// Opening in append mode and closing at once makes sure a file of this name exists in the
		// app's files dir before the download starts, without clearing any content already there.
		try {
			FileOutputStream fos = qumiactivity.openFileOutput(
					mnappNamed + ".apk", Context.MODE_APPEND
							| Context.MODE_WORLD_READABLE);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		// The notice runnable is posted to the main handler because run() executes off the UI
		// thread.
		qumiactivity.mainHandler.post(qumiactivity.mMakeNotice);
		timerDownLoadThread.schedule(new DownLoadProgressTask(this), 0, 1000);
		StatsStore sState = new StatsStore(
				qumiactivity, "qumiAppStats");
		sState.putInt("" + mnappNamed, 1);
		// The start time "dStart" lets the page bridge treat a download begun within the last 50 s
		// as still running.
		sState.putLong(mnappNamed
				+ "dStart", System.currentTimeMillis());

		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(apkdurl);
		FileOutputStream fos = null;
		try {
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException("download failed: " + response.getStatusLine());
			}
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			InputStream is = entity.getContent();

			try {
				FileOutputStream fos2 = qumiactivity
						.openFileOutput(mnappNamed + ".apk",
								Context.MODE_APPEND
										| Context.MODE_WORLD_READABLE);
				fos2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (is != null) {

				File file = null;
				File baseDir = null;
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					baseDir = new File(Environment
							.getExternalStorageDirectory(), "/qumi");
					file = new File(Environment
							.getExternalStorageDirectory(), "/qumi/"
							+ mnappNamed + ".apk");
				} else {
					String dir = qumiactivity.getFilesDir().getPath();
					baseDir = new File(dir);
					file = new File(dir, File.separator + mnappNamed + ".apk");
				}
				// Rejects an app name whose path resolves outside the chosen base folder, for
				// example one containing "..".
				if (!isInside(baseDir, file)) {
					throw new IOException("invalid file name: " + mnappNamed);
				}

				if (!file.exists()) {
					File temp = null;
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						temp = new File(Environment
								.getExternalStorageDirectory(), "/qumi");
					} else {
						String dir = qumiactivity.getFilesDir().getPath();
						temp = new File(dir, File.separator);
					}
					temp.mkdirs();
				}

				// On internal storage this opens the same path that `file` points to, and the
				// FileOutputStream below then truncates it before writing.
				try {
					FileOutputStream fos3 = qumiactivity
							.openFileOutput(mnappNamed + ".apk",
									Context.MODE_APPEND
											| Context.MODE_WORLD_READABLE);
					fos3.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				fos = new FileOutputStream(file);

				byte[] buf = new byte[1024];
				int ch = -1;
				int count = 0;
				while ((ch = is.read(buf)) != -1) {
					fos.write(buf, 0, ch);
					count += ch;
					// With a length of 2,000,000 and a count of 500,000, lent becomes 25; an
					// unknown length (-1) leaves lent at 0 until it is set to 100 after the loop.
					if (length > 0) {
						lent = (int) ((count * 100.0f / length));
						int lent1 = lent;
					}
				}
			}
			if (fos == null) {
				throw new IOException("no content: " + apkdurl);
			}
			fos.flush();
			fos.close();
			lent = 100;
			down();

		} catch (ClientProtocolException e) {
			// Both failure paths reset the stored state through onDownFail; down() is not reached.
			onDownFail(sState);
		} catch (IOException e) {
			Log.i("IOException", "IOExceptiona");
			onDownFail(sState);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}

	}
}
