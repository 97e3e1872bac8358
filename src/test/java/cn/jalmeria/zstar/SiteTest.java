package cn.jalmeria.zstar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.jalmeria.zstar.util.UrlData;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import site.StandInSite;

/**
 * Points the app's settings at the stand-in site, which runs once per test JVM, and puts back the
 * sign and picture defaults of a fresh start (they are statics).
 */
public abstract class SiteTest {
	/**
	 * Static and started lazily, so all tests in a JVM share one site and its request log.
	 */
	static StandInSite site;

	@Before
	public void pointAtSite() throws IOException {
		if (site == null) {
			site = StandInSite.start();
		}
		// The app reads these statics when it builds requests, so they are set again before every
		// test.
		UrlData.astroUrl = site.astroUrl();
		UrlData.baseUrl = site.jokesUrl();
		UrlData.commentUrl = site.commentsUrl();
		freshDefaults();
	}

	/** Lets the tasks a test started post their results within it, not into the next test. */
	@After
	public void endTasks() {
		// AsyncTask's pool is a ThreadPoolExecutor; nothing may be running or queued and the
		// looper must be idle before the next test starts.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
				&& shadowOf(Looper.getMainLooper()).isIdle());
	}

	/**
	 * The values of a fresh start; tests change them, and nothing else puts them back.
	 */
	static void freshDefaults() {
		UrlData.defaultStarType = "aries";
		UrlData.defaultStarName = "白羊座";
		UrlData.defaultStarIcon = R.drawable.baiyan_up;
		UrlData.defaultImageRes = R.drawable.bgpic07;
	}

	/**
	 * Runs the main looper until the condition holds; fails after ten seconds.
	 */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idles before each check so results that background tasks posted are delivered.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				// Gives background threads time between checks instead of spinning.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The main screen's tab fragment at that pager position, once it exists. */
	static Fragment tab(FragmentTabsPager main, int position) {
		// The tag FragmentPagerAdapter gives each page: pager view id and position.
		String tag = "android:switcher:" + R.id.pager + ":" + position;
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** The tab's view, once it shows its page. */
	static View shownTab(FragmentTabsPager main, int position) {
		View page = tab(main, position).getView();
		// mContent turns visible once the tab has loaded and shown its page.
		waitFor(() -> page.findViewById(R.id.mContent).getVisibility() == View.VISIBLE);
		return page;
	}

	static void goOffline() {
		Context context = RuntimeEnvironment.getApplication();
		// With no active network the app treats the device as offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}
}
