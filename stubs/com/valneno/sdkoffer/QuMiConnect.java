// Stand-in for the QuMi ad SDK (not available here): entry point; no ad server, no pop-up ads, 0 points.
package com.valneno.sdkoffer;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class QuMiConnect {
	private static final QuMiConnect instance = new QuMiConnect();

	public static void ConnectQuMi(Context context, String appId, String appSecret) {
		QmOffersState.oconnectURLParams = "app_id=" + appId;
		checkNetwork(context);
	}

	public static QuMiConnect getQumiConnectInstance() {
		return instance;
	}

	public static QuMiConnect getQumiConnectInstance(Context context) {
		return instance;
	}

	public void initPopAd(Context context) {
	}

	public void showPopUpAd(Context context) {
	}

	// No ad server here: the user has earned nothing.
	public void showpoints(QuMiNotifier notifier) {
		QmOffersState.qumiNotifier = notifier;
		notifier.getUpdatePoints(0);
	}

	public void showOffers(Context context) {
		checkNetwork(context);
		Intent intent = new Intent(context, QuMiActivity.class);
		intent.putExtra("URL_PARAMS", QmOffersState.oconnectURLParams);
		context.startActivity(intent);
	}

	private static void checkNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		ConnectionState.connectflg = info != null && info.isConnected();
	}
}
