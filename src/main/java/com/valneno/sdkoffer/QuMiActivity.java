/*
 * Hosts the offer wall. onCreate builds the wall URL from the intent extras, registers a
 * PACKAGE_ADDED receiver, chooses the file path, and shows either a WebView with a "wallboard"
 * JavaScript bridge or a plain error text, depending on ConnectionState.connectflg. It holds state
 * that the download, install and activation classes share: oconnectURLParams for every report,
 * fspath, installTimer, activeTimer, qumiNotifier, and myupdatewebviewstate, the handler that
 * receives page-update messages. webView is static, so background classes test it for null before
 * they post updates. pageState drives the back key.
 */
package com.valneno.sdkoffer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.Timer;

import org.json.JSONObject;

public class QuMiActivity extends Activity {
	final String TAPJOY_OFFERS = "QMOffers";
	ProgressBar progressBar;
	/**
	 * Static and shared by every instance; the other classes check it for null before they send
	 * page updates.
	 */
	static WebView webView = null;
	private String url = null;
	boolean includeUrlMode = false; // 是否为包含url页面模式
	String oconnectURLParams;
	/**
	 * 1 is set by the error page and by a non-list backPage call, 0 by a list backPage call;
	 * onKeyDown also handles the value 2.
	 */
	int pageState = 0;
	final String webViewTag = "luyiqmofferswebview";
	Handler mainHandler = new Handler();
	NotificationManager notificationManager;
	Timer installTimer;
	Handler handler = new Handler();
	Timer activeTimer;
	String fspath = "";
	private boolean showWallBoard = true;
	QuMiNotifier qumiNotifier;// 加入QuMiNotifier通知类
	private PackageReceiverTest packageReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// An "includeUrl" extra loads that URL as it is and skips the wallboard bridge;
			// otherwise URL_PARAMS is appended to the wall URL.
			if (bundle.getString("includeUrl") != null) {
				includeUrlMode = true;
				url = bundle.getString("includeUrl");
				showWallBoard = false;
			} else {
				includeUrlMode = false;
				showWallBoard = true;
				String url_params = bundle.getString("URL_PARAMS");
				// urlParams is declared further down with an initializer, but field initializers
				// run during construction, before onCreate, so this value is kept.
				urlParams = url_params;
				url = "https://exp.offerwall.example/api/sdk/wallboard?" + urlParams;
			}
		} else {
			OfferLog.e(TAPJOY_OFFERS,
					"offerwall offers data initialization fail.");
		}
		// Encodes spaces only; for example "a b" becomes "a%20b".
		url = url.replaceAll(" ", "%20");

		clientPackage = Bota.getClientPackage();
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any setContentView call, which happens further
		// down.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		packageReceiver = new PackageReceiverTest(this);
		IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
		filter.addDataScheme("package");
		// Registered here and unregistered in onDestroy; PACKAGE_ADDED broadcasts carry a package:
		// URI, so the filter needs the "package" scheme.
		registerReceiver(packageReceiver, filter);
		if (QmOffersState.oconnectURLParams != null) {
			long tDelta = System.currentTimeMillis()
					- Long.parseLong("1377673103506");
			// Both branches give the report prefix the same value; in includeUrl mode urlParams
			// stays "", so the reports start with an empty prefix.
			oconnectURLParams = urlParams;
		} else {
			long tDelta = System.currentTimeMillis()
					- Long.parseLong("1377673103506");
			oconnectURLParams = urlParams;
		}
		String offerStatus = Environment.getExternalStorageState();
		// fspath is fixed when the activity is created; DownLoadThread checks the mount state
		// again when it runs.
		if (offerStatus.equals(Environment.MEDIA_MOUNTED)) {
			fspath = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			fspath = this.getFilesDir().getPath(); // 系统文件存储路径
		}

		if (ConnectionState.connectflg) {
			RelativeLayout webViewContainer = new RelativeLayout(this);
			webView = new WebView(this);
			webView.setWebViewClient(new QMWebViewClient(this));
			webView.setWebChromeClient(new WebChromeClient());
			webView.setVerticalScrollBarEnabled(false);
			WebSettings webSettings = webView.getSettings();

			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
			progressBar = new ProgressBar (this, null,
					android.R.attr.progressBarStyleLarge);
			progressBar.setVisibility(View.VISIBLE);
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			progressBar.setLayoutParams(params);
			// -1 for both width and height means MATCH_PARENT; the progress bar is added after the
			// WebView so it draws on top of it.
			webViewContainer.addView(webView, -1, -1);
			webViewContainer.addView(progressBar);
			setContentView(webViewContainer);

			if (showWallBoard) {
				// 加入wallboard版本更新

				qumiNotifier = QmOffersState.qumiNotifier;
				WallBoardJavaScriptInterfaceNow dInterface = new WallBoardJavaScriptInterfaceNow(
						this);
				// The page reaches WallBoardJavaScriptInterfaceNow.dispatch through the name
				// "wallboard".
				webView.addJavascriptInterface(dInterface, "wallboard");
				if (VersionUpdateConfig.versionUpdate) {
					StatsStore spt = new StatsStore(this, "qumiVerCheck");
					String vname = "" + VersionUpdateConfig.updateAppName;
					SharedPreferences sp = this.getSharedPreferences(
							"qumiVerCheck",
							android.content.Context.MODE_PRIVATE);

					long lastCheckV = spt.getLong(vname);
					long cth = sp.getLong(vname, Integer.MAX_VALUE);
					long presentTime = System.currentTimeMillis();

					// The version check runs at most once per 24 hours (86,400,000 ms); for
					// example, a last check 25 hours ago starts a new VersionCheckRunnable.
					if ((presentTime - lastCheckV) > 24 * 60 * 60 * 1000) {
							new Thread(new VersionCheckRunnable(this)).start();
					}
				} else {

					OfferLog.i("adview", "versionUpdate=false");
				}
			}
			webView.loadUrl(url);
		} else {
			// With no connection there is no WebView, so pageState 1 makes the back key close the
			// activity without touching webView.
			pageState = 1;
			RelativeLayout i = new RelativeLayout(this);
			TextView tView = new TextView(this);
			tView.setText("连接失败,请检查网络或返回重试");
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			i.addView(tView, params);
			i.setBackgroundColor(Color.WHITE);
			setContentView(i);
		}
		notificationManager = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);// 创建通知
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
		}
	}

	// 返回键设置
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// On pageState 2 the state drops to 1 before going back, so a second press finishes the
		// activity.
		if (pageState == 1) {
			finish();
		} else if (pageState == 2) {
			pageState = 1;
			webView.goBack();
		} else if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
		return true;
	}

	/**
	 * Declared after onCreate but set up at construction, so onCreate can overwrite them.
	 */
	private String clientPackage = "";
	private String urlParams = "";

	@Override
	protected void onResume() {
		super.onResume();
	}

	final void downFrUrl(final String appName, String u) {
		// With a null URL no dialog is shown; otherwise the confirm button starts the update
		// through UpdateConfirmListener and the later button goes to UpdateLaterListener.
		if (u != null) {
			AlertDialog.Builder updateDialog = new AlertDialog.Builder(this)
					.setTitle("应用" + appName + "有新版本")
					.setMessage("点确定更新:" + appName + "!")
					.setPositiveButton("确定",
							new UpdateConfirmListener(this, u, appName))
					.setNegativeButton("稍后提醒", new UpdateLaterListener(this, appName));
			updateDialog.create().show();
		}
	}

	final Runnable mUpdateApp = new UpdateAppRunnable(this);

	final Runnable mnewtoast = new NewToastRunnable(this);

	final Runnable mMakeNotice = new MakeNoticeRunnable(this);

	final Runnable mDuplicateDownload = new DuplicateDownloadRunnable(this);

	final Runnable mInstalledApp = new InstalledAppRunnable(this);

	/**
	 * Receives what-0 messages whose obj is a javascript: string for the page; the other classes
	 * send to it from background threads.
	 */
	Handler myupdatewebviewstate = new WebViewStateHandler(this);

	// 发送安装通知
	final void announceInstalledT(int point, String adId, final String appName,
			String trackId) {
		// Runs the network call on the caller's thread; DownLoadThread.down calls it from the
		// download thread.
		try {
			String essengprams = oconnectURLParams + "&ad_id=" + adId
					+ "&track_id=" + trackId + "&";
			String result = Bsce.connectToURL(
					"http://exp.offerwall.example/api/sdk/wallboard/stat/installed?",
					essengprams);
			if (result == null) {
				OfferLog.i("offerwall发送安装通知", "通知失败或者无返回");
			} else {
				JSONObject jsn2 = new JSONObject(result);// 服务器发送的整个
														// json字符串
				String state2 = jsn2.getString("state");
				JSONObject data2 = new JSONObject(jsn2.getString("data"));
				String retuenPoint2 = data2.getString("return_point");
				int earnPoints2 = data2.getInt("point");
				if (state2.equalsIgnoreCase("success")) {
					StatsStore atActiveannouceins = new StatsStore(this,
							"qumiinsan");
					// The "anins" flag of "1" is what the install pollers and dispatch check
					// before they report again.
					atActiveannouceins.putValue(adId + "anins", "1");
					StatsStore atActiveannouceins2 = new StatsStore(this,
							"qumiinsan");
					atActiveannouceins2.putValue(adId + "anins", "1");
					if (retuenPoint2.equalsIgnoreCase("true")) {
						if (qumiNotifier != null) {
							qumiNotifier.getUpdatePoints(earnPoints2);
						} else {
							OfferLog.i("QuMiEarnPointsNotify",
									"++++++++++++++++QuMiEarnPointsNotify is null++++++announceInstalledT++++++++++");
						}
					}
				} else if (state2.equalsIgnoreCase("error")) {
				}
			}
		} catch (Exception ex) {
			Log.i("offerwall", "通知安装时出现错误");
		}
	}

	/**
	 * Returns true when the package is installed, and in that case also sends updateState(adId, 1)
	 * to the page if the WebView exists.
	 */
	final boolean checkExists(String PackageName, final String adId) {
		PackageInfo apkExists = null;
		boolean ex = false;
		try {
			apkExists = getPackageManager().getPackageInfo(PackageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (apkExists == null) {
			ex = false;
		} else {
			if (webView != null) {
				String cook = "1";// 显示 已安装
				Message aMessage = new Message();
				aMessage.what = 0;
				aMessage.obj = "javascript:updateState(" + adId + ", " + cook
						+ ")";
				myupdatewebviewstate.sendMessage(aMessage);
			}
			ex = true;
		}
		return ex;
	}

}
