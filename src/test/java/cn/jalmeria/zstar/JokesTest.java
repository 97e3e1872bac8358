package cn.jalmeria.zstar;

import static org.junit.Assert.*;
import static android.os.AsyncTask.Status.FINISHED;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalmeria.zstar.cache.CardDatabase;
import cn.jalmeria.zstar.model.ProfileInfo;
import cn.jalmeria.zstar.util.AppConfig;
import cn.jalmeria.zstar.util.UrlData;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18-24: the joke screens, their pictures and the picture cache. */
@RunWith(RobolectricTestRunner.class)
public class JokesTest extends SiteTest {
	/**
	 * The pointer actions carry no index bits, so they name the pointer at index 0.
	 */
	static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE, UP = MotionEvent.ACTION_UP,
			DOWN2 = MotionEvent.ACTION_POINTER_DOWN, UP2 = MotionEvent.ACTION_POINTER_UP;
	/**
	 * The first post's small picture; the cache test counts requests for it.
	 */
	static final String PIC0 = "/pic/img1000100.png";

	/**
	 * Kept so restoreNet can put the process-wide selector back after each test.
	 */
	static final ProxySelector NET = ProxySelector.getDefault();

	/** Sends requests for other hosts (the comments' fixed avatar) to the stand-in site, never out. */
	@Before
	public void stayLocal() {
		InetSocketAddress local = new InetSocketAddress("127.0.0.1", URI.create(site.base()).getPort());
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				return List.of(local.getHostString().equals(uri.getHost()) ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, local));
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	@After
	public void restoreNet() {
		// The selector is process-wide, so the redirect would otherwise carry over into later
		// tests.
		ProxySelector.setDefault(NET);
	}

	/** The texts shown under v, each followed by "|". */
	static String text(View v) {
		// Hidden and gone views add nothing, so assertions see only what is on screen.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			// Buttons are TextViews, so labels such as the retry button's appear too.
			return ((TextView) v).getText() + "|";
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(text(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	/** Dispatches a touch event with a pointer at each (x, y). */
	static void touch(View v, int action, float... xy) {
		// xy holds x, y pairs; an odd trailing value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			p[i] = new MotionEvent.PointerProperties();
			p[i].id = i;
			c[i] = new MotionEvent.PointerCoords();
			c[i].x = xy[2 * i];
			c[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		// Down and event time are equal; precision is 1 and meta, buttons, device, edges, source
		// and flags are 0.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	static void pull(View v, float from, float to) {
		touch(v, DOWN, 100, from);
		// The move that makes the view intercept is not passed to onTouchEvent, so the second move
		// is the first the view handles. Both test pulls span more than 60 px.
		touch(v, MOVE, 100, (from + to) / 2);
		touch(v, MOVE, 100, to);
		touch(v, UP, 100, to);
	}

	/** Idles the main looper, moving its clock (layout, delays), until the condition holds. */
	static void settle(BooleanSupplier condition) {
		waitFor(() -> {
			// Each round moves the main looper's clock 50 ms, so posted and delayed work runs
			// between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		});
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent picture(String name) {
		return new Intent().putExtra("IMGURL", site.base() + "/pic/" + name);
	}

	static int width(View v) {
		ImageView i = (ImageView) v;
		// -1 means no drawable yet, so waits can tell "not loaded" from any real width.
		return i.getDrawable() == null ? -1 : i.getDrawable().getIntrinsicWidth();
	}

	/** Where the picture of v is drawn. */
	static RectF shown(ImageView v) {
		RectF r = new RectF(0, 0, width(v), v.getDrawable().getIntrinsicHeight());
		// The drawable's bounds mapped through the image matrix give its rectangle in view
		// coordinates.
		v.getImageMatrix().mapRect(r);
		return r;
	}

	static Intent started(Activity a) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next one.
		return shadowOf(a).getNextStartedActivity();
	}

	/** Width of the picture that the share chooser a started sends. */
	static int sharedWidth(Activity a) {
		// The chooser wraps the send intent in EXTRA_INTENT; its stream is a file Uri readable by
		// path.
		Intent send = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
		return BitmapFactory.decodeFile(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).getWidth();
	}

	static void assertOpensBigPicture(Activity a) {
		Intent big = started(a);
		assertEquals(ZShopImgActivity.class.getName(), big.getComponent().getClassName());
		// The small picture of post 1000100 opens the big picture with the same number.
		assertEquals(site.base() + "/pic/big1000100.png", big.getStringExtra("IMGURL"));
	}

	static long requests(String path) {
		return site.requests().stream().filter(path::equals).count();
	}

	/** Starts the joke list, waits for page 1 on screen and taps row i. */
	static Intent tap(int i) {
		CopyOfzActive8hr list = start(CopyOfzActive8hr.class, null);
		ListView rows = (ListView) list.findViewById(R.id.m8hrList);
		waitFor(() -> rows.getChildCount() > 2);
		// Row i is passed as both position and id.
		rows.performItemClick(rows.getChildAt(i), i, i);
		return started(list);
	}

	/** DetailActivity's Intent for the first item of a tapped list. */
	static Intent single(Intent tapped) {
		ArrayList items = (ArrayList) tapped.getSerializableExtra("SERIALIZABLE");
		// DetailActivity takes one ProfileInfo, where DetailsActivity takes the list and a
		// POSITION.
		return new Intent().putExtra("SERIALIZABLE", (ProfileInfo) items.get(0));
	}

	@Test
	public void jokeList_page1_pullUpAppends_pullDownReloads_tapOpensPager() {
		CopyOfzActive8hr list = start(CopyOfzActive8hr.class, null);
		ListView rows = (ListView) list.findViewById(R.id.m8hrList);
		waitFor(() -> rows.getChildCount() > 2);
		View row = rows.getChildAt(0);
		assertEquals("阿花0|今天上班路上摔了一跤，爬起来发现是老板扶的我。（#1000100）|870|-40|4|", text(row));
		waitFor(() -> width(row.findViewById(R.id.head_Img)) == 40 && width(row.findViewById(R.id.contentURL)) == 120);

		View pullView = list.findViewById(R.id.main_pull_refresh_view);
		// setSelection is repeated until the last row's bottom fits, so atBottom holds before the
		// pull.
		settle(() -> {
			rows.setSelection(4);
			return rows.getLastVisiblePosition() == 4
					&& rows.getChildAt(rows.getChildCount() - 1).getBottom() <= rows.getHeight();
		});
		pull(pullView, 400, 300);
		assertTrue(text(pullView).endsWith("|正在加载...|"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// Child 2 is the footer: the header is 0 and the list is 1.
		View label = ((ViewGroup) pullView).getChildAt(2);
		// The footer must have height and end inside the view, not below it.
		assertTrue(label.getHeight() > 0 && label.getBottom() <= pullView.getHeight());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Page 1's five items plus page 2's five.
		waitFor(() -> list.adapter.getCount() == 10);
		assertEquals("1000204", ((ProfileInfo) list.adapter.getItem(9)).getTitle());
		assertFalse(text(pullView).contains("正在"));

		settle(() -> {
			rows.setSelection(0);
			return rows.getChildAt(0).getTop() == 0;
		});
		// A 150 px pull down from the top reloads.
		pull(pullView, 50, 200);
		assertTrue(text(pullView).startsWith("正在刷新...|"));
		// A reload replaces the items, so the count drops back to five.
		waitFor(() -> list.adapter.getCount() == 5);
		assertEquals("1000104", ((ProfileInfo) list.adapter.getItem(4)).getTitle());
		assertFalse(text(pullView).contains("正在"));

		rows.performItemClick(rows.getChildAt(2), 2, 2);
		Intent details = started(list);
		assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(2, details.getIntExtra("POSITION", -1));
		// The intent carries the adapter's own list object.
		assertSame(list.adapter.getItems(), details.getSerializableExtra("SERIALIZABLE"));
	}

	@Test
	public void jokePager_itemComments_swipe_ends_picture_share_retry() {
		Intent tapped = tap(1);
		DetailsActivity d = start(DetailsActivity.class, tapped);
		ViewPager pager = (ViewPager) d.findViewById(R.id.Detial_pager);
		waitFor(() -> !d.loading);
		String comments = "小明|楼主是人才（糗事#1000101）|20小时前 1楼|老王|神回复（糗事#1000101）|14小时前 2楼|";
		assertEquals(comments, text(d.commentList));
		assertEquals("糗事1000101", d.titleView.getText().toString());
		assertTrue(text(pager).contains("笑笑生1|我妈说我再不找对象就把我卖了，我问能卖多少。（#1000101）|"));

		pager.setCurrentItem(0);
		assertEquals("前面没有了", ShadowToast.getTextOfLatestToast());
		assertEquals("糗事1000100", d.titleView.getText().toString());
		waitFor(() -> text(d.commentList).contains("（糗事#1000100）"));
		assertEquals(4, d.commentList.getChildCount());
		assertTrue(text((View) d.findViewById(R.id.Dscore_vote).getParent()).startsWith("870|-40|"));
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (text(pager.getChildAt(i)).contains("（#1000100）")) {
				// The pager also keeps neighbouring pages, so only the page showing #1000100 is
				// clicked.
				pager.getChildAt(i).findViewById(R.id.DcontentURL).performClick();
			}
		}
		assertOpensBigPicture(d);

		pager.setCurrentItem(4);
		assertEquals("后面没有了", ShadowToast.getTextOfLatestToast());
		waitFor(() -> text(d.commentList).contains("（糗事#1000104）"));
		d.findViewById(R.id.Dscore_share).performClick();
		// The shared capture has the screen's width, 320 px at the default qualifiers.
		assertEquals(320, sharedWidth(d));

		goOffline();
		DetailsActivity offline = start(DetailsActivity.class, tapped);
		assertEquals("请检查网络，Wifi是否连接", ShadowToast.getTextOfLatestToast());
		assertEquals("重试|", text(offline.commentList));
		offline.findViewById(R.id.retry).performClick();
		waitFor(() -> text(offline.commentList).equals(comments));
	}

	@Test
	public void singleJoke_itemComments_picture_share_retry() {
		Intent intent = single(tap(0));
		DetailActivity a = start(DetailActivity.class, intent);
		View screen = a.findViewById(android.R.id.content);
		String comments = "大白|神回复（糗事#1000100）|8小时前 1楼|路人乙|哈哈哈笑死我了（糗事#1000100）|19小时前 2楼|"
				+ "大白|楼主是人才（糗事#1000100）|4小时前 3楼|老王|沙发！（糗事#1000100）|11小时前 4楼|";
		// The comments load last, so wait until the screen ends with all four.
		waitFor(() -> text(screen).endsWith(comments));
		assertEquals("返回|糗事1000100|阿花0|今天上班路上摔了一跤，爬起来发现是老板扶的我。（#1000100）|870|-40|分享|" + comments,
				text(screen));
		View picture = a.findViewById(R.id.DcontentURL);
		waitFor(() -> width(picture) == 120);
		picture.performClick();
		assertOpensBigPicture(a);
		a.findViewById(R.id.Dscore_share).performClick();
		assertEquals(320, sharedWidth(a));

		goOffline();
		DetailActivity offline = start(DetailActivity.class, intent);
		assertEquals("请检查网络，Wifi是否连接", ShadowToast.getTextOfLatestToast());
		View list = offline.findViewById(R.id.CommtentList);
		assertEquals("重试|", text(list));
		offline.findViewById(R.id.retry).performClick();
		waitFor(() -> text(list).equals(comments));
	}

	/** Scrolls the list so that its last row, the footer at {@code end}, shows, and lets the scroll stop. */
	static void scrollToEnd(ListView rows, int end) {
		settle(() -> {
			rows.setSelection(end);
			return rows.getLastVisiblePosition() == end;
		});
		// The drag and release take the list's scroll state back to idle, which is when the footer
		// loads the next page.
		touch(rows, DOWN, 100, 400);
		touch(rows, MOVE, 100, 300);
		touch(rows, UP, 100, 300);
	}

	@Test
	public void endlessList_page1_nextPageWhenScrollStopsOnFooter_retry() {
		DemoingActivity a = start(DemoingActivity.class, null);
		ListView rows = (ListView) a.findViewById(R.id.mList);
		assertTrue(text(rows).startsWith("阿花0|今天上班路上摔了一跤，爬起来发现是老板扶的我。（#1000100）|870|-40|4|"));
		assertEquals(5, a.adapter.getCount());
		// With five items the footer row is at index 5.
		scrollToEnd(rows, 5);
		assertEquals(10, a.adapter.getCount());
		assertTrue(((ProfileInfo) a.adapter.getItem(9)).getContent().endsWith("（#1000204）"));
		// A base URL that fails makes the next page fail and show retry.
		UrlData.baseUrl = site.base() + "/gone/";
		scrollToEnd(rows, 10);
		assertEquals("重试|", text(a.footerView));
		UrlData.baseUrl = site.jokesUrl();
		// Retry with the URL restored loads page 3, items 10 to 14.
		a.findViewById(R.id.retry).performClick();
		assertTrue(((ProfileInfo) a.adapter.getItem(14)).getContent().endsWith("（#1000304）"));

		goOffline();
		DemoingActivity offline = start(DemoingActivity.class, null);
		assertEquals("重试|", text(offline.footerView));
		assertEquals("请检查网络，Wifi是否连接", ShadowToast.getTextOfLatestToast());
		offline.findViewById(R.id.retry).performClick();
		assertEquals(5, offline.adapter.getCount());
		assertTrue(((ProfileInfo) offline.adapter.getItem(0)).getContent().endsWith("（#1000100）"));
	}

	@Test
	public void anonymousPostsAndComments_haveNoAuthor() {
		UrlData.baseUrl = site.jokesUrl() + "/8hr/10/page/3/?";
		DemoingActivity demo = start(DemoingActivity.class, null);
		CopyOfzActive8hr list = start(CopyOfzActive8hr.class, null);
		waitFor(() -> list.adapter.getCount() == 5);
		for (ProfileInfo post : new ProfileInfo[] {(ProfileInfo) demo.adapter.getItem(3), (ProfileInfo) list.adapter.getItem(3)}) {
			// Both fields must be empty, not null, or the concatenation would read "nullnull".
			assertEquals("", post.getAuthorName() + post.getAvatarUrl());
		}
		DetailsActivity d = start(DetailsActivity.class, new Intent().putExtra("SERIALIZABLE", list.adapter.getItems()).putExtra("POSITION", 3));
		DetailActivity a = start(DetailActivity.class, new Intent().putExtra("SERIALIZABLE", (ProfileInfo) list.adapter.getItem(3)));
		View comments = a.findViewById(R.id.CommtentList);
		waitFor(() -> !d.loading && a.loadTask.getStatus() == FINISHED);
		assertEquals("路人乙|神回复（糗事#1000303）|12小时前 1楼||神回复（糗事#1000303）|21小时前 2楼|"
				+ "糗友甲|神回复（糗事#1000303）|15小时前 3楼|", text(comments));
		assertEquals(text(comments), text(d.commentList));
	}

	@Test
	@Config(qualifiers = "w160dp-h240dp")
	public void pictureViewer_waits_savesFitsZoomsDrags_shares() {
		ActivityController<ZShopImgActivity> c = Robolectric.buildActivity(ZShopImgActivity.class,
				picture("big1000100.png")).create();
		ZShopImgActivity z = c.get();
		z.findViewById(R.id.mShare).performClick();
		assertEquals("正在获取图片中...", ShadowToast.getTextOfLatestToast());
		c.start().resume().visible();
		waitFor(() -> z.findViewById(R.id.mProgress).getVisibility() == View.GONE);
		assertTrue(z.savePath.startsWith(AppConfig.imageDir));
		assertEquals(240, BitmapFactory.decodeFile(z.savePath).getWidth());
		ImageView img = (ImageView) z.findViewById(R.id.img);
		// The 240x180 picture fitted to 160 px wide scales by 2/3 to 160x120, centred in 240 px
		// height from 60 to 180.
		assertEquals(new RectF(0, 60, 160, 180), shown(img));
		touch(img, DOWN, 40, 120);
		touch(img, DOWN2, 40, 120, 120, 120);
		touch(img, MOVE, 0, 120, 160, 120);
		touch(img, UP2, 0, 120, 160, 120);
		touch(img, UP, 0, 120);
		// Spreading from 80 to 160 px apart doubles the scale about the midpoint (80, 120):
		// 160x120 becomes 320x240 at (-80, 0).
		assertEquals(new RectF(-80, 0, 240, 240), shown(img));
		touch(img, DOWN, 100, 100);
		touch(img, MOVE, 300, 100);
		touch(img, UP, 300, 100);
		// A 200 px drag right stops where the picture's left edge reaches 0.
		assertEquals(new RectF(0, 0, 320, 240), shown(img));
		z.findViewById(R.id.mShare).performClick();
		// The shared file is the saved 240 px original, not the zoomed view.
		assertEquals(240, sharedWidth(z));
	}

	@Test
	public void showPic_downloadsShowsDragsZooms() {
		ShowPicActivity s = start(ShowPicActivity.class, picture("big1000101.png"));
		ImageView img = (ImageView) s.findViewById(R.id.imgUrl);
		waitFor(() -> width(img) == 240);
		assertEquals(View.GONE, s.findViewById(R.id.mProgress).getVisibility());
		touch(img, DOWN, 50, 50);
		touch(img, MOVE, 80, 90);
		touch(img, UP, 80, 90);
		// A drag of (30, 40) moves the 240x180 picture, drawn at the origin, by the same amount.
		assertEquals(new RectF(30, 40, 270, 220), shown(img));
		touch(img, DOWN, 100, 100);
		touch(img, DOWN2, 100, 100, 200, 100);
		touch(img, MOVE, 50, 100, 250, 100);
		touch(img, UP2, 50, 100, 250, 100);
		touch(img, UP, 50, 100);
		// Pointers 100 px apart spread to 200 double the scale about (150, 100): x 30 becomes -90
		// and y 220 becomes 340.
		assertEquals(new RectF(-90, -20, 390, 340), shown(img));
	}

	@Test
	public void pictureCache_memoryThenDisk_noSecondRequest() {
		DemoApplication.setStreetCards(null);
		CardDatabase.getInstance(DemoApplication.instance, "gril_street");
		long before = requests(PIC0);
		ImageView first = (ImageView) start(DemoingActivity.class, null).findViewById(R.id.contentURL);
		waitFor(() -> width(first) == 120);
		assertEquals(before + 1, requests(PIC0));
		ImageView memory = (ImageView) start(DemoingActivity.class, null).findViewById(R.id.contentURL);
		assertEquals(120, width(memory));
		// A memory hit is set directly, without the fade-in TransitionDrawable.
		assertFalse(memory.getDrawable() instanceof TransitionDrawable);
		DemoApplication.setStreetCards(null);
		CardDatabase.getInstance(DemoApplication.instance, "gril_street");
		ImageView disk = (ImageView) start(DemoingActivity.class, null).findViewById(R.id.contentURL);
		// From disk the picture fades in, yet no second request is made.
		waitFor(() -> disk.getDrawable() instanceof TransitionDrawable && width(disk) == 120);
		assertEquals(before + 1, requests(PIC0));
	}

	@Test
	public void pageWithoutArticles_leavesListsEmpty_endsCommentLoading() {
		UrlData.baseUrl = UrlData.commentUrl = site.astroUrl() + "/aries/day/?";
		CopyOfzActive8hr list = start(CopyOfzActive8hr.class, null);
		waitFor(() -> list.loadTask.getStatus() == FINISHED);
		assertEquals(0, list.adapter.getCount());
		DemoingActivity demo = start(DemoingActivity.class, null);
		assertEquals(0, demo.adapter.getCount());
		// With no items the footer keeps its loading label and offers no retry.
		assertEquals("正在加载...|", text(demo.footerView));
		DetailActivity a = start(DetailActivity.class, new Intent().putExtra("SERIALIZABLE", new ProfileInfo()));
		waitFor(() -> a.loadTask.getStatus() == FINISHED);
		assertEquals("", text(a.findViewById(R.id.CommtentList)));
	}

	@Test
	public void failedLoads_showRetry_endRefresh_nextSwipeLoads() {
		Intent tapped = tap(0);
		// Set after tap, so the list has loaded before every URL points at a failing path.
		UrlData.commentUrl = UrlData.baseUrl = site.base() + "/gone/";
		DetailsActivity d = start(DetailsActivity.class, tapped);
		DetailActivity a = start(DetailActivity.class, single(tapped));
		DemoingActivity demo = start(DemoingActivity.class, null);
		CopyOfzActive8hr list = start(CopyOfzActive8hr.class, null);
		waitFor(() -> d.loadTask.getStatus() == FINISHED && a.loadTask.getStatus() == FINISHED
				&& list.loadTask.getStatus() == FINISHED);
		assertEquals("重试|", text(d.commentList));
		assertEquals("重试|", text(a.findViewById(R.id.CommtentList)));
		assertEquals("重试|", text(demo.footerView));
		View pullView = list.findViewById(R.id.main_pull_refresh_view);
		pull(pullView, 50, 200);
		assertEquals("正在刷新...|", text(pullView));
		// The failed reload hides the header again.
		waitFor(() -> text(pullView).isEmpty());
		UrlData.baseUrl = site.jokesUrl();
		demo.findViewById(R.id.retry).performClick();
		assertTrue(((ProfileInfo) demo.adapter.getItem(0)).getContent().endsWith("（#1000100）"));
		UrlData.commentUrl = site.commentsUrl();
		((ViewPager) d.findViewById(R.id.Detial_pager)).setCurrentItem(1);
		waitFor(() -> !d.loading);
		assertTrue(text(d.commentList).startsWith("小明|楼主是人才（糗事#1000101）|"));
	}

	@Test
	public void pictureThatAnswers404_showsNetworkError_andNoPicture() {
		// With invalid image data refused, the 404 body cannot decode into a picture.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		ZShopImgActivity z = start(ZShopImgActivity.class, picture("gone.gif"));
		waitFor(() -> z.findViewById(R.id.mProgress).getVisibility() == View.GONE);
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		ShowPicActivity s = start(ShowPicActivity.class, picture("gone.gif"));
		waitFor(() -> s.findViewById(R.id.mProgress).getVisibility() == View.GONE);
		assertEquals(-1, width(s.findViewById(R.id.imgUrl)));
	}
}
