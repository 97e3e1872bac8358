/*
 * Reports one activation of an offer to the activation stat endpoint. On a "success" reply it
 * stores the next activation count and, when points are due, pushes the new balance to the page
 * and to the registered notifier. All shared state comes through task.receiver.activity. The final
 * step cancels that activity's activeTimer whatever the reply was.
 */
package com.valneno.sdkoffer;

import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class ActiveCountRunnable implements Runnable {
	private final int actCount;
	final ActiveCountTask task;
	
	/**
	 * actCount is the count sent to the server; after a "success" reply, actCount + 1 is stored in
	 * the "qumiactan" store under the ad id followed by "actcount".
	 */
	ActiveCountRunnable(final ActiveCountTask task, final int actCount) {
		this.task = task;
		this.actCount = actCount;
	}

	@Override
	public void run() {
		String result = "";
		String essengprams = task.receiver.activity.oconnectURLParams
				+ "&ad_id=" + task.myadid + "&actived_count="
				+ actCount + "&track_id=" + task.mtrack6 + "&";
		result = Bsce
				.connectToURL(
						"http://exp.offerwall.example/api/sdk/wallboard/stat/actived?",
						essengprams);

		// A null reply skips all parsing, so only the timer cancel at the end runs.
		if (result != null) {
			try {
				JSONObject jsn2 = new JSONObject(result);// 服务器发送的整个
															// json字符串
				String state2 = jsn2.getString("state");
				JSONObject data2 = new JSONObject(jsn2
						.getString("data"));
				String retuenPoint2 = data2.getString("return_point");
				// balance_point is read before state is checked, so a reply without it throws
				// JSONException and takes the failure log even when state is "success".
				int earnPoints2 = data2
						.getInt("balance_point");
				if (state2.equalsIgnoreCase("success")) {
					StatsStore atActiveannouceactcount = new StatsStore(
							task.receiver.activity, "qumiactan");

					atActiveannouceactcount.putInt(task.myadid
							+ "actcount", actCount + 1);
					if (retuenPoint2.equalsIgnoreCase("true")) {
						if (task.receiver.activity.qumiNotifier != null) {
							// The page update is a what-0 Message carrying a javascript: string
							// for myupdatewebviewstate; it is sent only when both the notifier and
							// the static webView are set.
							if (QuMiActivity.webView != null) {
								Message aMessage2 = new Message();
								String cook2 = "" + earnPoints2;
								aMessage2.what = 0;
								aMessage2.obj = "javascript:updatePoint("
										+ cook2 + ")";
								task.receiver.activity.myupdatewebviewstate
										.sendMessage(aMessage2);

							}
							int result2 = data2.getInt("point");

							// The notifier is called only for a positive point value; for example
							// point 5 with balance_point 120 gives getUpdatePoints(120, 5).
							if (result2 > 0) {
								String verification = data2
										.getString("verifycode");
								task.receiver.activity.qumiNotifier
										.getUpdatePoints(earnPoints2,
												result2);
							}
						} else {
							Log.i("Notify", "e请联系技术客服+");
						}
					} else {
						Log.i("激活积分奖励c", "无需奖励c ");
					}
				} else if (state2.equalsIgnoreCase("error")) {
					Log.i("qm激活通知", "激活通知 失败 ");
				}

			} catch (JSONException e) {
				Log.i("qm激活通知", "激活通知 失败 ");
			}
		}

		if (task.receiver.activity.activeTimer != null) {
			task.receiver.activity.activeTimer.cancel();
		}
	}
}
