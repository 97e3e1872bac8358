/*
 * A timer task that polls until an offer's package appears in the package manager, then marks the
 * offer installed on the page, deletes an APK copy kept in the files dir, and reports the install.
 * The report in finalcheckannounce cancels Timerabc, the timer that runs this task, whether the
 * report succeeds or not, so at most one report attempt is made through that timer. When the
 * "anins" flag is already "1", the task cancels the timer directly. Every run that finds the
 * package also starts InstallRepeatCheckTask on a fresh timer. announceact and checkRun are
 * helpers that this class offers for activation reports and recent-task checks.
 */
package com.valneno.sdkoffer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallCheckTask extends TimerTask {
	String packageName;
	String adId;
	int point;
	private boolean exFlg;
	final QuMiActivity activity;
	private Timer Timerabc;
	String trackId;
	String appName;

	public InstallCheckTask(QuMiActivity activity,String appName,String packageName,
			String adId, int point, Timer mTimerabc, String mtrack) {
		this.activity = activity;
		this.packageName = packageName;
		this.adId = adId;
		this.point = point;
		this.exFlg = false;
		this.Timerabc = mTimerabc;
		this.trackId = mtrack;
		this.appName = appName;
	}

	/**
	 * Returns true when getPackageInfo succeeds; NameNotFoundException means the package is not
	 * installed.
	 */
	private boolean checkExists(String PackageName) {
		PackageInfo apkExists = null;
		boolean ex = false;
		try {
			apkExists = activity.getPackageManager().getPackageInfo(PackageName,
					0);

		} catch (PackageManager.NameNotFoundException e) {

		}
		if (apkExists == null) {
			ex = false;
		} else {
			ex = true;
		}
		return ex;
	}

	private void finalcheckannounce() {

		{
			// 通知安装
			try {

				String essengprams = activity.oconnectURLParams
						+ "&ad_id=" + adId + "&track_id=" + trackId + "&";
				// The install reply carries its reward in "point", unlike the activation replies,
				// which carry "balance_point".
				String result2 = Bsce
						.connectToURL(
								"http://exp.offerwall.example/api/sdk/wallboard/stat/installed?",
								essengprams);

				if (result2 == null) {
					OfferLog.i("offerwall发送安装通知", "fffff通知失败或者无返回");
				} else {
					JSONObject jsn2 = new JSONObject(result2);// 服务器发送的整个
																// json字符串
					String state2 = jsn2.getString("state");
					JSONObject data2 = new JSONObject(jsn2.getString("data"));
					String retuenPoint2 = data2.getString("return_point");
					int earnPoints2 = data2.getInt("point");
					if (state2.equalsIgnoreCase("success")) {
						StatsStore atActiveannouceins = new StatsStore(
							activity, "qumiinsan");
						// Writing "1" under the ad id plus "anins" makes later runs skip reporting
						// for this ad.
						atActiveannouceins.putValue(adId + "anins", "1");
						// 安装积分奖励
						if (retuenPoint2.equalsIgnoreCase("true")) {
							if (activity.qumiNotifier != null) {
								activity.qumiNotifier
										.getUpdatePoints(earnPoints2);
							} else {
								OfferLog.i("QuMiEarnPointsNotify",
										"++++++++++++++++QuMiEarnPointsNotify is null++++++++++++++++");
							}
						}
					} else if (state2.equalsIgnoreCase("error")) {
						OfferLog.i("offerwall发送安装通知", "ffffff安装通知 失败2 ");
					}
				}
			} catch (Exception e) {
				OfferLog.i("offerwall发送安装通知", "ffffff安装通知 发送 失败3 ");
			}
		}
		if (Timerabc != null) {
			Timerabc.cancel();
		}
	}

	/**
	 * Sends an activation report on a new thread, adding "from=offer". On "success" it stores
	 * actCount + 1 for the ad and may update the page balance and call the notifier. It cancels
	 * the activity's activeTimer when done.
	 */
	protected void announceact(final int adId, final String appNamea,
			final String pakn, int points, final int actCount,
			final String mtrack) {
		new Thread(new Runnable() {
			public void run() {
				String result = "";
				String essengprams = activity.oconnectURLParams
						+ "&ad_id=" + adId + "&active_count=" + actCount
						+ "&track_id=" + mtrack + "&" + "from=offer&";

				result = Bsce
						.connectToURL(
								"http://exp.offerwall.example/api/sdk/wallboard/stat/actived?",
								essengprams);

				if (result == null) {
					Log.i("offerwall激活通知", "通知失败或者无返回");
				} else {
					try {
						JSONObject jsn2 = new JSONObject(result);// 服务器发送的整个
																	// json字符串
						String state2 = jsn2.getString("state");
						JSONObject data2 = new JSONObject(jsn2
								.getString("data"));
						String retuenPoint2 = data2
								.getString("return_point");
						int earnPoints2 = data2.getInt("balance_point");
						if (state2.equalsIgnoreCase("success")) {
							StatsStore atActiveannouceactcount = new StatsStore(
									activity, "qumiactan");

							atActiveannouceactcount.putInt(adId + "actcount",
									actCount + 1);

							if (retuenPoint2.equalsIgnoreCase("true")) {
								if (activity.qumiNotifier != null) {
									if (QuMiActivity.webView != null) {
										Message aMessage2 = new Message();
										String cook2 = "" + earnPoints2;
										aMessage2.what = 0;
										aMessage2.obj = "javascript:updatePoint("
												+ cook2 + ")";
										activity.myupdatewebviewstate
												.sendMessage(aMessage2);

									}
									int result2 = data2.getInt("point");

									if (result2 > 0) {
										String verification = data2
												.getString("verifycode");
										activity.qumiNotifier
												.getUpdatePoints(earnPoints2,
														result2);
									}
								} else {
									OfferLog.i("QuMiEarnPointsNotify",
											"++++++++++++++++QuMiEarnPointsNotify is null++++++announceInstalledT++++++++++");
								}
							} else {
								Log.i("激活积分奖励", "无需奖励积分 ");
							}
						} else if (state2.equalsIgnoreCase("error")) {
							Log.i("offerwall激活通知", "激活通知 失败 ");
						}

					} catch (JSONException ex) {
						Log.i("激活通知时", "json错误");
					}
				}
				if (activity.activeTimer != null) {
					activity.activeTimer.cancel();
				}
			}
		}).start();
	}

	/**
	 * Scans up to 64 recent tasks, resolving each task's base intent, and returns true on the
	 * first package that matches case-insensitively. A SecurityException, thrown when the
	 * GET_TASKS permission is missing, shows a toast and logs, then falls through to false.
	 */
	protected boolean checkRun(String airportToCheckPackage) {
		ActivityManager activityManager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = activity.getPackageManager();
		try {
			List<ActivityManager.RecentTaskInfo> recentTaskInfos = activityManager
					.getRecentTasks(64, 0);
			for (ActivityManager.RecentTaskInfo recentTaskInfo : recentTaskInfos) {
				ResolveInfo resolveInfo = pm.resolveActivity(
						recentTaskInfo.baseIntent, 0);
				if (resolveInfo != null) {
					String packageNamea = resolveInfo.activityInfo.packageName;
					int taskId = recentTaskInfo.id;
					if (packageNamea.equalsIgnoreCase(airportToCheckPackage)) {
						return true;
					} else {
						OfferLog.i("检查不等", "not equal");
						continue;
					}
				}
			}
		} catch (SecurityException exception) {
			Toast.makeText(activity.getApplicationContext(),
					"权限缺失，请在AndroidManifest.xml中添加", Toast.LENGTH_LONG).show();
			Log.e("offerwall",
					"权限缺失，请在AndroidManifest.xml中添加：android.permission.GET_TASKS");
		}
		return false;

	}

	@Override
	public void run() {
		// Nothing happens until the package is installed, so the task keeps firing on its timer's
		// period until then.
		if (!exFlg && checkExists(packageName)) {
			Timer tsto = new Timer();
			// The repeat check starts after 3 s and then runs every 10 s on its own timer, which
			// is handed to it.
			tsto.schedule(new InstallRepeatCheckTask(this, tsto), 3000,
					10000);
			if (QuMiActivity.webView != null) {
				String cook = "1";// 显示 已安装
				Message aMessage = new Message();
				aMessage.what = 0;
				aMessage.obj = "javascript:updateState(" + adId + ", "
						+ cook + ")";
				activity.myupdatewebviewstate.sendMessage(aMessage);
			}

			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File apkFile = new File(activity.fspath
						+ File.separator + appName + ".apk");
				apkFile.delete(); // 删除安装包
			}

			StatsStore spt2 = new StatsStore(
					activity, "qumiinsan");
			String vname2 = adId + "anins";
			String cth = spt2.getValue(vname2);
			// A null flag means no successful install report yet, so the report is sent now; a
			// flag of "1" just stops the polling timer.
			if (cth == null) {
				finalcheckannounce();
			} else {
				if (cth.equalsIgnoreCase("1")) {
					if (Timerabc != null) {
						Timerabc.cancel();
					}
				}
			}
		}
	}
}
