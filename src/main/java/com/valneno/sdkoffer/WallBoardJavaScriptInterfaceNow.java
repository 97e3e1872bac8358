/*
 * Receives calls from the wall page through dispatch(what, arg). "download" parses an offer's JSON
 * into the instance fields, then does one of four things: launch the installed app and report an
 * activation, start a new download, report a download already in progress, or open an existing APK
 * and follow up on its install. "checkstate" returns a JSON map from ad id to the offer object
 * with a state code added, and "backPage" and "backPage1" navigate. State is shared with the other
 * classes through the "qumiAppStats", "qumiads", "qumiinsan" and "qumiactan" stores, and page
 * updates go through the activity's myupdatewebviewstate handler. The per-offer fields are
 * overwritten on each download call, so openApk and announceInstalledT act on the most recent
 * offer.
 */
package com.valneno.sdkoffer;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.Iterator;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class WallBoardJavaScriptInterfaceNow {
	final QuMiActivity qm;

	protected WallBoardJavaScriptInterfaceNow(QuMiActivity activity) {
		qm = activity;
		pBar = null;
		appName2 = "";
		mAppId = "";
		mPoint = 0;
		mPackage_name = "";
		installPoint = 0;
		activePoint = 0;
		announcetext = "";
	}

	final String yiInterface = "WallBoardJavaScriptInterfaceNow";
	ProgressDialog pBar = null;
	private String appName2 = "";
	String mAppId = "";
	private int mPoint = 0;
	private String mPackage_name = "";
	private int installPoint = 0;
	private int activePoint = 0;
	private String mtrack_id;
	private String announcetext = "";
	Timer timer4;

	/**
	 * Starts the package's launch activity in a new task.
	 */
	private void runApp(String appPackageName) {
		Intent intent = qm.getPackageManager().getLaunchIntentForPackage(
				appPackageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		qm.startActivity(intent);
	}

	/**
	 * Checks only the external qumi folder, not the app's files dir that DownLoadThread uses when
	 * storage is not mounted.
	 */
	private boolean fileexist(String aname) {
		File SDCardRoot = Environment.getExternalStorageDirectory();
		File testf = new File(SDCardRoot, "/qumi/" + aname + ".apk");
		return testf.exists();
	}

	private void anAppAct(final int actCount, final String mtrack) {
		// mAppId is copied before the thread starts, so a later dispatch call that changes it does
		// not affect this report.
		final String adId = mAppId;
		new Thread(new Runnable() {
			public void run() {
				String result = "";
				// The query holds "&&track_id"; on "success" the next count actCount + 1 is stored
				// for the ad. Unlike the other activation reporters, this one does not cancel
				// activeTimer.
				String essengprams = qm.oconnectURLParams
						+ "&ad_id=" + adId + "&active_count=" + actCount
						+ "&&track_id=" + mtrack + "&";

				result = Bsce
						.connectToURL(
								"http://exp.offerwall.example/api/sdk/wallboard/stat/actived?",
								essengprams);

				if (result == null) {
					OfferLog.i("offerwall直接打开发送激活通知", "通知失败或者无返回");
				} else {
					try {
						JSONObject jsn2 = new JSONObject(result);// 服务器发送的整个
																	// json字符串
						String state2 = jsn2.getString("state");

						JSONObject data2 = new JSONObject(jsn2
								.getString("data"));
						String retuenPoint2 = data2.getString("return_point");
						int earnPoints2 = data2.getInt("balance_point");
						if (state2.equalsIgnoreCase("success")) {
							StatsStore atActiveannouceactcount = new StatsStore(
									qm, "qumiactan");
							atActiveannouceactcount.putInt(adId
									+ "actcount", actCount + 1);
							if (retuenPoint2.equalsIgnoreCase("true")) {
								if (qm.qumiNotifier != null) {
									if (QuMiActivity.webView != null) {
										Message aMessage2 = new Message();
										String cook2 = "" + earnPoints2;
										aMessage2.what = 0;
										aMessage2.obj = "javascript:updatePoint("
												+ cook2 + ")";
										qm.myupdatewebviewstate
												.sendMessage(aMessage2);
									}
									int result2 = data2.getInt("point");
									if (result2 > 0) {
										String verification = data2
												.getString("verifycode");
										qm.qumiNotifier.getUpdatePoints(
												earnPoints2, result2);
									}
								}
							} else {
								Log.i("激积分奖励", "重复的奖励，无需奖励积分");
							}
						} else if (state2.equalsIgnoreCase("error")) {
							Log.i("offerwall激活通知", "激活通知 失败 ");
						}
					} catch (JSONException ex) {
						Log.i("qm激活通知", "json错误的");
					}
				}
			}
		}).start();
	}
	
	/**
	 * Shows a "preparing to download" notification whose id is the ad id, then starts
	 * DownLoadThread with the same notification and PendingIntent. DownLoadThread's point argument
	 * is points, which dispatch fills with installPoint.
	 */
	private void downFile(final String u, final String aid,
									  String appname, int Points, String pk, int points,
									  int acpoints, String trackid) {

		new Timer();
		int icon = android.R.drawable.stat_sys_download_done; // open from system
																// resources
		CharSequence tickerText = "下载";
		Notification notification = new Notification();
		notification.icon = icon;
		notification.tickerText = tickerText;
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		PendingIntent pi = PendingIntent.getActivity(qm, 0, intent, 0);
		notification.setLatestEventInfo(qm, "准备下载",
				"接收数据中,即将下载" + appname, pi);

		// aid must be a decimal integer string; Integer.valueOf throws NumberFormatException
		// otherwise, and dispatch catches only JSONException.
		Integer nid = Integer.valueOf(aid);
		qm.notificationManager.notify(nid.intValue(), notification);
		new DownLoadThread(qm, u, Integer.valueOf(aid), appname, pk, points,
				trackid, notification, pi).start();
	}

	// 安装方法
	private void openApk() {
		// Opens the APK of the most recent offer (appName2) from the external qumi folder only.
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), "/qumi/" + appName2
				+ ".apk")), "application/vnd.android.package-archive");
		qm.startActivity(intent);
	}

	/**
	 * Returns true when the package is installed, and then also marks the offer as installed on
	 * the page.
	 */
	private boolean checkExists(String PackageName, final String adId) {
		PackageInfo apkExists = null;
		boolean ex = false;
		try {
			apkExists = qm.getPackageManager().getPackageInfo(PackageName, 0);

		} catch (PackageManager.NameNotFoundException e) {

		}
		if (apkExists == null) {
			ex = false;
		} else {
			if (QuMiActivity.webView != null) {
				// 回退到已安装状态
				String cook = "1";// 显示 已安装
				Message aMessage = new Message();
				aMessage.what = 0;
				aMessage.obj = "javascript:updateState(" + adId + ", " + cook
						+ ")";
				qm.myupdatewebviewstate.sendMessage(aMessage);
			}
			ex = true;
		}
		return ex;
	}

	/**
	 * Reports the install of the most recent offer (mAppId) on the calling thread. On "success" it
	 * sets the "anins" flag to "1" so no later report is sent, and calls the notifier when
	 * return_point is "true". Any exception is only logged.
	 */
	private void announceInstalledT(int point, final String mtrack) {
		// 发送安装通知
		try {
			String essengprams = qm.oconnectURLParams
					+ "&ad_id=" + mAppId + "&&track_id=" + mtrack + "&";

			String result2 = Bsce
					.connectToURL(
							"http://exp.offerwall.example/api/sdk/wallboard/stat/installed?",
							essengprams);
			if (result2 == null) {

				OfferLog.i("offerwall发送安装通知", "通知失败或者无返回");
			} else {
				JSONObject jsn2 = new JSONObject(result2);// 服务器发送的整个
															// json字符串
				String state2 = jsn2.getString("state");

				JSONObject data2 = new JSONObject(jsn2.getString("data"));

				String retuenPoint2 = data2.getString("return_point");
				int earnPoints2 = data2.getInt("point");
				if (state2.equalsIgnoreCase("success")) {
					StatsStore atActiveannouce = new StatsStore(qm,
							"qumiinsan");
					atActiveannouce.putValue(mAppId + "anins", "1");

					StatsStore atActiveannouce2 = new StatsStore(qm,
							"qumiinsan");

					atActiveannouce2.putValue(mAppId + "anins", "1");

					// 安装积分奖励
					if (retuenPoint2.equalsIgnoreCase("true")) {

						if (qm.qumiNotifier != null) {
							qm.qumiNotifier.getUpdatePoints(earnPoints2);

						} else {
							OfferLog.i("QuMiEarnPointsNotify",
									"++++++++++++++++QuMiEarnPointsNotify is null++++++announceInstalledT++++++++++");
						}

					} else {
						Log.i("安装积分奖励", "无需奖励 ");
					}
					// 安装积分奖励结束
				} else if (state2.equalsIgnoreCase("error")) {
					OfferLog.i("offerwall发送安装通知", "安装通知 失败 ");
				}
			}
		} catch (Exception ex) {
			Log.i("offerwall", "通知安装时出现错误");
		}
	}

	/**
	 * Action names are compared case-insensitively, and a null what becomes "null", which matches
	 * none of them. Only "checkstate" returns a value; every other action returns null.
	 */
	public final String dispatch(String what, String arg) {
		String response = null;
		String action = String.valueOf(what);
		if (action.equalsIgnoreCase("download")) {

			try {
				JSONObject datUri = new JSONObject(arg);

				// steps_point is itself a JSON string, and only the first element of its "active"
				// array is used; for example {"install":10,"active":[5,3]} gives installPoint 10
				// and activePoint 5.
				JSONObject jsonSteps = new JSONObject(
						datUri.getString("steps_point"));
				String downloadUrl = datUri.getString("download_url");
				appName2 = datUri.getString("app_name");
				mPackage_name = datUri.getString("package_name");
				mtrack_id = datUri.getString("track_id");
				mAppId = datUri.getString("ad_id");
				mPoint = datUri.getInt("point");

				installPoint = jsonSteps.getInt("install");
				activePoint = jsonSteps.getJSONArray("active").getInt(0);
				announcetext = "" + datUri.getString("tips_text");

				// The raw offer JSON is kept under the package name, so it can later be looked up
				// by package.
				StatsStore atActiveannouce2 = new StatsStore(qm, "qumiads");
				atActiveannouce2.putValue(mPackage_name,
						arg);

				// checkExists also marks the offer installed on the page when the package is
				// present.
				boolean appIsOk = checkExists(mPackage_name, mAppId);
				boolean alterDown = !appIsOk;
				if (alterDown) {
					if (!fileexist(appName2)) {
						downFile(downloadUrl, mAppId,
								appName2, mPoint, mPackage_name,
								installPoint, activePoint, mtrack_id);
					} else {
						StatsStore forFores2 = new StatsStore(qm,
								"qumiAppStats");
						long foralipsa = forFores2.getLong(appName2
								+ "dFinishTime");
						long foralips2a = forFores2.getLong(appName2
								+ "dStart");
						// When the stored finish time equals 1111111111, the file is treated as a
						// download still running. Within 50 s of dStart the duplicate-download
						// runnable is posted; for example, a start 30 s ago shows it, while one 60
						// s ago starts the download again.
						if (foralipsa == 1111111111) {
							long form = System.currentTimeMillis() - foralips2a;
							if (form <= 50 * 1000) {
								qm.mainHandler
										.post(qm.mDuplicateDownload);
							} else {
								downFile(downloadUrl, mAppId,
										appName2, mPoint, mPackage_name,
										installPoint, activePoint, mtrack_id);
							}
						} else {
							// Here the APK is already downloaded, so the installer is opened and
							// the package is checked at once. If it is installed, the install is
							// reported once; if not, InstallApkCheck polls after 5 s and then
							// every 20 s on this timer.
							Timer temp = new Timer();
							// if安装则调度安装轮询程序
							openApk();
							boolean chkExist = checkExists(
									mPackage_name, mAppId);
							if (chkExist) {

								if (QuMiActivity.webView != null) {
									String cook = "1";// 显示 已安装
									Message aMessage = new Message();
									aMessage.what = 0;
									aMessage.obj = "javascript:updateState("
											+ mAppId + ", " + cook + ")";
									qm.myupdatewebviewstate
											.sendMessage(aMessage);
								}
								StatsStore spt2 = new StatsStore(qm,
										"qumiinsan");
								String vname2 = mAppId + "anins";
								String cth = spt2.getValue(vname2);
								if (cth == null) {
									announceInstalledT(installPoint, mtrack_id);
								} else {
									cth.equalsIgnoreCase("1");
								}
								temp.cancel();
							} else {
								// 安装检测程序
								temp.schedule(new InstallApkCheck(qm,
										mPackage_name, mAppId, installPoint,
										temp, mtrack_id), 5000, 20000);
							}

						}
					}
				} else { // 启动APP
					// Installed app: launch it, send a what-3 message carrying the tips text to
					// the page, and mark the offer installed.
					runApp(mPackage_name);

					Message aMessage3 = new Message();
					aMessage3.what = 3;
					aMessage3.obj = "" + announcetext;
					qm.myupdatewebviewstate.sendMessage(aMessage3);

					StatsStore atActiveannouce4 = new StatsStore(qm,
							"qumiactan");
					int actCount = atActiveannouce4.getInt(mAppId
							+ "actcount");
					long atActtime = atActiveannouce4.getLong(mAppId
							+ "acttime");
					if (QuMiActivity.webView != null) {
						String cook = "1";// 显示 已安装
						Message aMessage = new Message();
						aMessage.what = 0;
						aMessage.obj = "javascript:updateState(" + mAppId + ", "
								+ cook + ")";
						qm.myupdatewebviewstate.sendMessage(aMessage);
					}
					long currentTime = System.currentTimeMillis();
					// An activation is reported at most once per 20 s per ad; for example, a last
					// acttime 15 s ago skips the report, and a missing time reads as long ago and
					// allows it.
					if ((currentTime - atActtime) >= 20 * 1000) {
						StatsStore atActiveannouce3 = new StatsStore(qm,
								"qumiactan");
						atActiveannouce3.putLong(mAppId + "acttime",
								System.currentTimeMillis());
						anAppAct(actCount, mtrack_id);
					}
				}
			} catch (JSONException e2) {
				Log.i("download解析", "json错误");
			}
		} else if (action.equalsIgnoreCase("backPage1")) {
			qm.finish();
		} else if (action.equalsIgnoreCase("checkstate")) {
			// Result codes per ad: "1" installed, "3" download started within 50 s, "2" file
			// present and finished, "0" otherwise. A JSON error returns the part of the map built
			// so far.
			JSONObject jsonReturn = new JSONObject();
			try {
				JSONObject jsonX = new JSONObject(arg);
				Iterator<String> appIds = jsonX.keys();
				while (appIds.hasNext()) {
					String tempString = appIds.next();
					JSONObject jsonTemp = new JSONObject(jsonX
							.getString(tempString));
					String tempApName = (String) jsonTemp.get("package_name");
					// ad_id may be a number or a string in the page data; concatenating with ""
					// turns either into a string key.
					String adId = ("" + jsonTemp.get("ad_id"));
					String appn = (String) jsonTemp.get("app_name");
					PackageInfo apkExists = null;
					try {
						apkExists = qm.getPackageManager().getPackageInfo(
								tempApName, 0);

					} catch (PackageManager.NameNotFoundException e) {

					}
					if (apkExists != null) {
						jsonTemp.put("state", "1");
						jsonReturn.put("" + adId, jsonTemp);
					} else {
						if (!fileexist(appn)) {
							jsonTemp.put("state", "0");
							jsonReturn.put("" + adId, jsonTemp);
						} else {
							StatsStore forFores2 = new StatsStore(qm,
									"qumiAppStats");
							long foralipsa = forFores2.getLong(appn
									+ "dFinishTime");
							long foralips2a = forFores2.getLong(appn
									+ "dStart");
							if (foralipsa == 1111111111) {
								long form = System.currentTimeMillis()
										- foralips2a;
								if (form <= 50 * 1000) {
									jsonTemp.put("state", "3");
									jsonReturn.put("" + adId, jsonTemp);
								} else {
									jsonTemp.put("state", "0");
									jsonReturn.put("" + adId, jsonTemp);
								}
							} else {
								jsonTemp.put("state", "2");
								jsonReturn.put("" + adId, jsonTemp);
							}
						}
					}
				}
				response = jsonReturn.toString();
			} catch (JSONException e1) {
				response = jsonReturn.toString();
			}
		} else if (action.equalsIgnoreCase("backPage")) {
			try {
				JSONObject datUri = new JSONObject(arg);
				String backLevel = String.valueOf(datUri.getString("page_level"));
				// "list" resets pageState and closes the activity; any other level sets pageState
				// 1 and sends a what-1 message to the page handler.
				if (backLevel.equalsIgnoreCase("list")) {
					qm.pageState = 0;
					qm.finish();
				} else {
					qm.pageState = 1;
					Message aMessage3 = new Message();
					aMessage3.what = 1;
					aMessage3.obj = "nothing";
					qm.myupdatewebviewstate.sendMessage(aMessage3);
				}
			} catch (JSONException e2) {
			}
		}
		return response;
	}
}
