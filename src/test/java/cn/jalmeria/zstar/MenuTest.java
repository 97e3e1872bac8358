package cn.jalmeria.zstar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalmeria.zstar.util.AppConfig;
import cn.jalmeria.zstar.util.UrlData;

import com.valneno.sdkoffer.QuMiActivity;
import com.valneno.sdkoffer.QuMiConnect;
import com.valneno.sdkoffer.WallBoardJavaScriptInterfaceNow;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's title bar and menu (jobs 9-17), the offer wall (25), the empty screens (26). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends SiteTest {

	/**
	 * setup() runs create, start and resume and makes the window visible, so views are laid out
	 * and clicks act as on a device.
	 */
	static FragmentTabsPager start(Intent intent) {
		return Robolectric.buildActivity(FragmentTabsPager.class, intent).setup().get();
	}

	/** Opens the menu and taps one of its entries. */
	static void menu(FragmentTabsPager main, int id) {
		// The entries live in the popup's own content view, so the popup has to be opened first
		// and searched instead of the activity.
		main.findViewById(R.id.more).performClick();
		main.popupWindow.getContentView().findViewById(id).performClick();
	}

	static Dialog shown() {
		// Dialogs are shown from posted work, so the looper is drained first; with no dialog shown
		// this returns null.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	static void pick(Dialog dialog, int listId, int position) {
		// getChildAt only returns rows that are laid out, so the position must be a visible row of
		// an unscrolled list; the position doubles as the item id.
		ListView list = (ListView) dialog.findViewById(listId);
		list.performItemClick(list.getChildAt(position), position, position);
	}

	static Intent next(Activity activity) {
		// Each call takes one started intent off the queue; a second call with nothing new started
		// gives null.
		return shadowOf(activity).getNextStartedActivity();
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static void assertMarket(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=cn.jalmeria.zstar", intent.getDataString());
	}

	static Intent chosen(Intent chooser, String action) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A chooser carries the real intent in EXTRA_INTENT; its action is checked before it is
		// returned.
		Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(action, inner.getAction());
		return inner;
	}

	static boolean back(Activity activity, int action, int repeat) {
		// A repeat count above zero is what a held key sends.
		return activity.dispatchKeyEvent(new KeyEvent(0, 0, action, KeyEvent.KEYCODE_BACK, repeat));
	}

	@Test
	public void choosingASignShowsItsPagesThisRunOnly() {
		FragmentTabsPager main = start(null);
		// Picking a sign restarts the main screen with an intent instead of changing it in place.
		main.findViewById(R.id.mChoise).performClick();
		// Row 4 is Leo.
		pick(shown(), R.id.mListView, 4);
		Intent intent = next(main);
		assertEquals(FragmentTabsPager.class.getName(), intent.getComponent().getClassName());
		FragmentTabsPager leo = start(intent);
		assertEquals("狮子座", text(shownTab(leo, 0).findViewById(R.id.mName)));
		assertTrue(site.requests().contains("/astro/leo/day/"));
		assertEquals("狮子座", text(leo.findViewById(R.id.mChoise)));
		// The pick is not saved: the stored sign stays the fresh-start "aries".
		assertEquals("aries", UrlData.getStarType(leo));
	}

	@Test
	public void mySignIsShownSavedAndRestoredOnTheNextStart() {
		FragmentTabsPager main = start(null);
		menu(main, R.id.mStar);
		// Row 5 is Virgo; unlike the title-bar choice, this menu entry saves the sign.
		pick(shown(), R.id.mListView, 5);
		FragmentTabsPager virgo = start(next(main));
		assertEquals("处女座", text(shownTab(virgo, 0).findViewById(R.id.mName)));
		assertTrue(site.requests().contains("/astro/virgo/day/"));
		assertEquals("我是处女", text(virgo.popupWindow.getContentView().findViewById(R.id.mStar)));
		// Resetting the statics and starting the launcher proves the sign is read back from
		// storage, not kept in memory.
		freshDefaults();
		Robolectric.buildActivity(ExitActivity.class).setup();
		assertEquals("virgo", UrlData.defaultStarType);
		assertEquals("处女座", UrlData.defaultStarName);
		assertEquals(R.drawable.chunv_up, UrlData.defaultStarIcon);
	}

	@Test
	public void backgroundIsSavedRestoredAndShownOnTheTabs() {
		FragmentTabsPager main = start(null);
		menu(main, R.id.mImage);
		// Row 2 is bgpic03.
		pick(shown(), R.id.mListView, 2);
		assertEquals(R.drawable.bgpic03, UrlData.getImageType(main));
		freshDefaults();
		Robolectric.buildActivity(ExitActivity.class).setup();
		assertEquals(R.drawable.bgpic03, UrlData.defaultImageRes);
		FragmentTabsPager shown = start(next(main));
		View picture = shownTab(shown, 0).findViewById(R.id.mImage);
		// The tab's picture view shows the saved background, and tapping it opens the picker
		// again.
		assertEquals(R.drawable.bgpic03, shadowOf(picture.getBackground()).getCreatedFromResId());
		picture.performClick();
		assertTrue(shown() instanceof ZImageChoise);
	}

	@Test
	public void moreAppsListsTheSoftsAndOpensTheMarket() {
		FragmentTabsPager main = start(null);
		menu(main, R.id.mSoft);
		// The menu closes before the dialog opens.
		assertFalse(main.popupWindow.isShowing());
		Dialog softs = shown();
		ListView list = (ListView) softs.findViewById(R.id.mDatas);
		assertEquals(1, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("星座达人", text(row.findViewById(R.id.mName)));
		assertEquals("十二星座每日运势", text(row.findViewById(R.id.mDesc)));
		// The row's icon is a loaded bitmap, not an empty drawable.
		assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.mIcon)).getDrawable()).getBitmap());
		pick(softs, R.id.mDatas, 0);
		assertMarket(next(main));
		softs.findViewById(R.id.topbar_back).performClick();
		assertFalse(softs.isShowing());
	}

	@Test
	public void aboutSharesLinksMailsRatesAndCloses() {
		FragmentTabsPager main = start(null);
		menu(main, R.id.mAbout);
		assertFalse(main.popupWindow.isShowing());
		Dialog about = shown();
		about.findViewById(R.id.mShare).performClick();
		Intent share = chosen(next(main), Intent.ACTION_SEND);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("星座达人"));
		Spanned link = (Spanned) ((TextView) about.findViewById(R.id.mGuanUrl)).getText();
		// The site address is a single tappable link.
		assertEquals(1, link.getSpans(0, link.length(), URLSpan.class).length);
		View email = about.findViewById(R.id.mEmail);
		email.performClick();
		Intent mail = next(main);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The mail goes to the address the dialog shows.
		assertEquals("mailto:" + text(email), mail.getDataString());
		about.findViewById(R.id.mComment).performClick();
		assertMarket(next(main));
		about.findViewById(R.id.topbar_back).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void rateOpensTheMarket() {
		FragmentTabsPager main = start(null);
		menu(main, R.id.mGive);
		assertMarket(next(main));
		assertFalse(main.popupWindow.isShowing());
	}

	/** With no app for market links, rate, about's rate and more apps toast instead. */
	@Test
	public void withNoMarketTheStoreLinksToast() {
		// With this on, starting an activity that nothing resolves throws as on a device, so each
		// market link has to catch it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		FragmentTabsPager main = start(null);
		menu(main, R.id.mGive);
		assertFalse(main.popupWindow.isShowing());
		menu(main, R.id.mAbout);
		shown().findViewById(R.id.mComment).performClick();
		menu(main, R.id.mSoft);
		pick(shown(), R.id.mDatas, 0);
		// One toast for each of the three entries tapped.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSavesTheScreenAndSharesIt() {
		FragmentTabsPager main = start(null);
		main.findViewById(R.id.mShare).performClick();
		File png = new File(AppConfig.imageDir, "sqbkjt.png");
		// The saved picture is as wide as the window, so it is a capture of the whole screen.
		assertEquals(main.getWindow().getDecorView().getWidth(), BitmapFactory.decodeFile(png.getPath()).getWidth());
		Intent share = chosen(next(main), Intent.ACTION_SEND);
		assertEquals(Uri.fromFile(png), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void exitAsksThenRestartsTheLauncherWithFlag88() {
		FragmentTabsPager main = start(null);
		main.findViewById(R.id.more).performClick();
		// With the menu open, the first back press only closes it and asks nothing.
		back(main, KeyEvent.ACTION_DOWN, 0);
		assertFalse(main.popupWindow.isShowing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		back(main, KeyEvent.ACTION_DOWN, 0);
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(asked.isShowing());
		asked.dismiss();
		menu(main, R.id.mExit);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(asked, exit);
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Drains the looper so the start posted by the confirm button runs before the next line
		// reads it.
		shown();
		Intent intent = next(main);
		assertEquals(ExitActivity.class.getName(), intent.getComponent().getClassName());
		// The flags are exactly CLEAR_TOP, with nothing else set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
		assertEquals(88, intent.getIntExtra("flag", 0));
	}

	/** Only the first DOWN of back counts; the held and released key are swallowed. */
	@Test
	public void heldOrReleasedBackDoesNothingMore() {
		FragmentTabsPager main = start(null);
		main.findViewById(R.id.more).performClick();
		// Repeat 1 is a held key; it and the release are consumed but leave the menu and dialogs
		// as they were.
		assertTrue(back(main, KeyEvent.ACTION_DOWN, 1));
		assertTrue(back(main, KeyEvent.ACTION_UP, 0));
		assertTrue(main.popupWindow.isShowing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void moreOpensAndClosesTheMenu() {
		FragmentTabsPager main = start(null);
		View more = main.findViewById(R.id.more);
		more.performClick();
		assertTrue(main.popupWindow.isShowing());
		more.performClick();
		assertFalse(main.popupWindow.isShowing());
	}

	static View wallContent(FragmentTabsPager main) {
		// showOffers starts the wall activity; it is then built from that intent.
		QuMiConnect.getQumiConnectInstance().showOffers(main);
		QuMiActivity wall = Robolectric.buildActivity(QuMiActivity.class, next(main)).setup().get();
		// Under the content frame, the first child of the first child is the page, or the failure
		// text when offline.
		return ((ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void offerWallShowsItsPageOrTheFailureAndPointsAreZero() {
		ActivityController<FragmentTabsPager> controller = Robolectric.buildActivity(FragmentTabsPager.class).setup();
		FragmentTabsPager main = controller.get();
		main.points = 5;
		// Pausing and resuming the main screen sets the points back to 0, whatever they were.
		controller.pause().resume();
		assertEquals(0, main.points);
		WebView page = (WebView) wallContent(main);
		assertEquals("https://exp.offerwall.example/api/sdk/wallboard?app_id=YOUR_QUMI_APP_ID",
				shadowOf(page).getLastLoadedUrl());
		goOffline();
		assertEquals("连接失败,请检查网络或返回重试", text(wallContent(main)));
	}

	/** Other keys pass on, back closes the wall; a failed download is no longer "downloading". */
	@Test
	public void offerWallKeysAndFailedDownloads() throws IOException {
		WebView page = (WebView) wallContent(start(null));
		QuMiActivity wall = (QuMiActivity) page.getContext();
		// false means the wall leaves keys other than back to the default handling.
		assertFalse(wall.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(0, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(wall.isFinishing());
		back(wall, KeyEvent.ACTION_DOWN, 0);
		assertTrue(wall.isFinishing());
		WallBoardJavaScriptInterfaceNow bridge = (WallBoardJavaScriptInterfaceNow) shadowOf(page).getJavascriptInterface("wallboard");
		SharedPreferences stats = wall.getSharedPreferences("qumiAppStats", 0);
		// The port is bound and then freed, so a connection to it is normally refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// Two failures: a path the site does not serve, and a refused connection.
		String[] urls = { site.base() + "/gone.apk", "http://127.0.0.1:" + closed.getLocalPort() + "/a.apk" };
		for (int i = 0; i < urls.length; i++) {
			String app = "wallapp" + i;
			// ad_id and app name differ per round so each download is tracked apart.
			bridge.dispatch("download", "{steps_point:{install:1,active:[1]},download_url:'" + urls[i] + "',app_name:" + app
					+ ",package_name:'com.example." + app + "',track_id:t,ad_id:" + (7 + i) + ",point:1,tips_text:''}");
			// -1 tells a missing entry from the 0 written once the download has failed.
			waitFor(() -> stats.getInt(app, -1) == 0);
		}
	}

	@Test
	public void collectAndNullActivitiesOpen() {
		// Only checks that both screens start without throwing.
		Robolectric.buildActivity(CollectActivity.class).setup();
		Robolectric.buildActivity(NullActivity.class).setup();
	}
}
