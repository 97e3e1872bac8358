/*
 * Reports an activation for a given ad id and count to the activation stat endpoint. On a
 * "success" reply it stores count + 1 in "qumiactan" and, when points are due, sends the balance
 * to the page and calls the notifier. It shares the activity reached through receiver, and always
 * cancels that activity's activeTimer as its last step.
 */
package com.valneno.sdkoffer;

import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class PackageActiveRunnable implements Runnable {
	private final int adId;
	private final int actCount;
	private final String trackId;
	final PackageReceiverTest receiver;
	
	PackageActiveRunnable(final PackageReceiverTest receiver, final int adId, final int actCount, final String trackId) {
		this.receiver = receiver;
		this.adId = adId;
		this.actCount = actCount;
		this.trackId = trackId;
	}

	@Override
	public void run() {
		String result = "";
		// The parameters end with the track id and no trailing "&"; the ad id is an int here, so
		// it is sent as a decimal number.
		String essengprams = receiver.activity.oconnectURLParams
				+ "&ad_id=" + adId + "&active_count="
				+ actCount + "&track_id=" + trackId;

		result = Bsce
				.connectToURL(
						"http://exp.offerwall.example/api/sdk/wallboard/stat/actived?",
						essengprams);

		// A null reply skips parsing, so only the timer cancel at the end runs.
		if (result != null) {
			try {
				JSONObject jsn2 = new JSONObject(result);// 服务器发送的整个
															// json字符串
				String state2 = jsn2.getString("state");
				JSONObject data2 = new JSONObject(jsn2
						.getString("data"));
				String retuenPoint2 = data2.getString("return_point");
				// balance_point is read before the state check, so its absence leads to the JSON
				// error log even when state is "success".
				int earnPoints2 = data2
						.getInt("balance_point");
				if (state2.equalsIgnoreCase("success")) {
					StatsStore atActiveannouceactcount = new StatsStore(
							receiver.activity, "qumiactan");

					// The stored next count is what later activation calls send as their count, so
					// one successful report moves an ad from count 0 to count 1.
					atActiveannouceactcount.putInt(adId + "actcount",
							actCount + 1);
					// 激活积分奖励
					if (retuenPoint2.equalsIgnoreCase("true")) {

						if (receiver.activity.qumiNotifier != null) {
							if (QuMiActivity.webView != null) {
								Message aMessage2 = new Message();
								String cook2 = "" + earnPoints2;
								aMessage2.what = 0;
								aMessage2.obj = "javascript:updatePoint("
										+ cook2 + ")";
								receiver.activity.myupdatewebviewstate
										.sendMessage(aMessage2);

							}
							int result2 = data2.getInt("point");

							// The notifier is called only for a positive point value; point 0
							// updates the page balance but does not call getUpdatePoints.
							if (result2 > 0) {
								String verification = data2
										.getString("verifycode");
								receiver.activity.qumiNotifier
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

		if (receiver.activity.activeTimer != null) {
			receiver.activity.activeTimer.cancel();
		}
	}
}
