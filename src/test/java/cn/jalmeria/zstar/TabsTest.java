/*
 * Opens the main screen with the sign set to virgo and checks each tab against the same page
 * fetched directly with Jsoup from the site. Expectations therefore follow whatever the site
 * serves rather than fixed strings. Further tests cover keeping the buttons, tab host and pager in
 * step, offline use, an unknown sign, and leaving before pages arrive.
 */
package cn.jalmeria.zstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jalmeria.zstar.util.UrlData;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabsTest extends SiteTest {
	FragmentTabsPager main;

	@Before
	public void chooseSign() {
		UrlData.defaultStarType = "virgo";
		UrlData.defaultStarName = "处女座";
		UrlData.defaultStarIcon = R.drawable.chunv_up;
	}

	/** Opens the main screen and the tab, and returns the tab's view once its content shows. */
	View openTab(int tab) {
		// A fresh activity each call; clicking the button moves the pager to that tab.
		main = Robolectric.buildActivity(FragmentTabsPager.class).setup().get();
		int[] buttons = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6 };
		main.findViewById(buttons[tab]).performClick();
		View page = shownTab(main, tab);
		// Content visible and spinner gone together mark a finished load.
		assertEquals(View.GONE, page.findViewById(R.id.mLoading).getVisibility());
		assertEquals("处女座", text(page, R.id.mName));
		return page;
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static Document page(String path) throws IOException {
		// Always fetches under /virgo/, whatever defaultStarType is; "day/" yields astroUrl +
		// "/virgo/day/".
		return Jsoup.connect(UrlData.astroUrl + "/virgo/" + path).get();
	}

	/** The four ratings, five texts, summary and date of a day page. */
	static void assertDay(View view, Document doc) {
		// Blocks are matched by position: the first four give ratings by image count, so three img
		// elements mean 3.0, compared exactly; blocks 4 to 8 supply the five texts.
		Elements tabs = doc.getElementsByClass("tab");
		int[] ratings = { R.id.ratingBar1, R.id.ratingBar2, R.id.ratingBar3, R.id.ratingBar4 };
		for (int i = 0; i < 4; i++) {
			assertEquals(tabs.get(i).select("img").size(), ((RatingBar) view.findViewById(ratings[i])).getRating(), 0);
		}
		int[] texts = { R.id.jiankang, R.id.shangtang, R.id.luckycolor, R.id.luckynum, R.id.pipei };
		for (int i = 0; i < 5; i++) {
			assertEquals(tabs.get(4 + i).select("p").text(), text(view, texts[i]));
		}
		// The app prefixes two tabs, so the expected value does too.
		assertEquals("\t\t" + doc.getElementsByClass("lotconts").text(), text(view, R.id.contex));
		assertEquals(doc.getElementsByClass("datea").text(), text(view, R.id.mTime));
	}

	/** Rows of a week, month or year page: title, text and stars of each `.right` block. */
	void assertRatedList(int tab, String path) throws IOException {
		View view = openTab(tab);
		Document doc = page(path);
		Elements blocks = doc.getElementsByClass("right");
		ListView list = (ListView) view.findViewById(R.id.weeklylst);
		assertEquals(blocks.size(), list.getAdapter().getCount());
		for (int i = 0; i < blocks.size(); i++) {
			// A null convertView makes the adapter build a fresh row for each position.
			View row = list.getAdapter().getView(i, null, list);
			Element block = blocks.get(i);
			assertEquals(block.select("h4").text(), text(row, R.id.luckly));
			assertEquals("\t\t" + block.select("p").text(), text(row, R.id.weekcontext));
			assertEquals(block.select("em img").size(), ((RatingBar) row.findViewById(R.id.ratingBar1)).getRating(), 0);
		}
		// List pages carry their date in class "date", while day pages use "datea".
		assertEquals(doc.getElementsByClass("date").text(), text(view, R.id.mTime));
	}

	@Test
	public void todayShowsTheDayPage() throws IOException {
		View view = openTab(0);
		assertDay(view, page("day/"));
		assertEquals(R.drawable.chunv_up, shadowOf(view.findViewById(R.id.mIcon).getBackground()).getCreatedFromResId());
	}

	@Test
	public void tomorrowAsksForTomorrowsDate() throws IOException {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);
		// Tomorrow is taken from the JVM clock at test time, formatted as eight digits for the
		// request path.
		String date = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
		View view = openTab(1);
		// The site records request paths; the tab must ask for tomorrow's dated page, not the
		// undated one.
		assertTrue(site.requests().contains("/astro/virgo/day/" + date));
		assertDay(view, page("day/" + date));
		// With assertDay's check this also requires the served page's date text to read as
		// yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()), text(view, R.id.mTime));
	}

	/** A day page with no date, no summary and four tab blocks shows, those fields empty. */
	@Test
	public void tomorrowShowsABareDayPage() {
		UrlData.defaultStarType = "bare";
		View view = openTab(1);
		assertEquals("", text(view, R.id.mTime));
		// The prefix is added even to an empty summary.
		assertEquals("\t\t", text(view, R.id.contex));
	}

	@Test
	public void weekShowsRatedRows() throws IOException {
		// Tab indices 2, 3 and 4 are the week, month and year buttons.
		assertRatedList(2, "weekly/");
	}

	@Test
	public void monthShowsRatedRows() throws IOException {
		assertRatedList(3, "monthly/");
	}

	@Test
	public void yearShowsRatedRows() throws IOException {
		assertRatedList(4, "year/");
	}

	@Test
	public void yearLoveSwitchesBetweenWomenAndMen() throws IOException {
		View view = openTab(5);
		Document doc = page("year_love/");
		assertEquals("\t\t" + doc.getElementsByClass("lotconts").text(), text(view, R.id.lotconts));
		assertEquals(doc.getElementsByClass("date").text(), text(view, R.id.mTime));
		// Kept to check that switching back restores the same text.
		String women = "\t\t" + doc.getElementsByClass("m_left").text();
		assertEquals(women, text(view, R.id.lovecontext));
		// Checked right after the click with no wait, so the swap happens on the main thread
		// without another load.
		view.findViewById(R.id.man_b).performClick();
		assertEquals("\t\t" + doc.getElementsByClass("m_right").text(), text(view, R.id.lovecontext));
		view.findViewById(R.id.women_b).performClick();
		assertEquals(women, text(view, R.id.lovecontext));
	}

	@Test
	public void buttonsTabsAndPagerStayInStep() {
		main = Robolectric.buildActivity(FragmentTabsPager.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// The fourth button is index 3, in both the tab host and the pager.
		main.findViewById(R.id.btn4).performClick();
		assertEquals(3, main.tabHost.getCurrentTab());
		assertEquals(3, pager.getCurrentItem());

		// The reverse direction: moving the pager must check the button and switch the tab host.
		pager.setCurrentItem(1);
		assertTrue(((RadioButton) main.findViewById(R.id.btn2)).isChecked());
		assertEquals(1, main.tabHost.getCurrentTab());
		// -1 is the ARGB int of opaque white (Color.WHITE).
		assertEquals(-1, ((RadioButton) main.findViewById(R.id.btn2)).getCurrentTextColor());
		Animation slide = main.findViewById(R.id.img1).getAnimation();
		Transformation end = new Transformation();
		// The animation is stepped by hand: it starts at time 0, and the reading taken a second
		// later is treated as its end. values[2] of the matrix is its x translation, compared with
		// rdo2 to within half a pixel.
		slide.initialize(1, 1, 1, 1);
		slide.getTransformation(0, end);
		slide.getTransformation(1000, end);
		float[] values = new float[9];
		end.getMatrix().getValues(values);
		assertEquals(main.getResources().getDimension(R.dimen.rdo2), values[2], 0.5f);
	}

	@Test
	public void offlineEachTabToastsAndAsksNothing() {
		goOffline();
		// Counted before the activity exists, so any request the screen makes would show.
		int asked = site.requests().size();
		main = Robolectric.buildActivity(FragmentTabsPager.class).setup().get();
		int[] buttons = { R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6 };
		for (int button : buttons) {
			main.findViewById(button).performClick();
		}
		// Waiting for the last tab's view means every clicked tab has been created.
		waitFor(() -> tab(main, 5).getView() != null);
		assertEquals(View.GONE, tab(main, 5).getView().findViewById(R.id.mLoading).getVisibility());
		// One toast per tab: tab 0 on start plus the five clicked.
		assertEquals(6, ShadowToast.shownToastCount());
		assertEquals("请检查网络，Wifi是否连接", ShadowToast.getTextOfLatestToast());
		assertEquals(asked, site.requests().size());
	}

	@Test
	public void pageNotFoundLeavesTheTabLoading() {
		// The site has no page for this sign.
		UrlData.defaultStarType = "nosuchsign";
		main = Robolectric.buildActivity(FragmentTabsPager.class).setup().get();
		zActive8hr fragment = (zActive8hr) tab(main, 0);
		// Waits on the task, since the view never changes state to wait for.
		waitFor(() -> fragment.loadTask.getStatus() == AsyncTask.Status.FINISHED);
		View today = fragment.getView();
		assertTrue(site.requests().contains("/astro/nosuchsign/day/"));
		assertEquals(View.VISIBLE, today.findViewById(R.id.mLoading).getVisibility());
		assertEquals(View.GONE, today.findViewById(R.id.mContent).getVisibility());
		// A failed load leaves the activity running.
		assertFalse(main.isFinishing());
	}

	/** Pages that arrive after the main screen is gone are dropped. */
	@Test
	public void leavingBeforeThePagesArriveDropsThem() {
		// AsyncTask.execute runs on the serial executor one task at a time, so tasks started with
		// execute() queue behind this one until the latch opens.
		CountDownLatch hold = new CountDownLatch(1);
		AsyncTask.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		ActivityController<FragmentTabsPager> controller = Robolectric.buildActivity(FragmentTabsPager.class).setup();
		controller.get().findViewById(R.id.btn4).performClick();
		ZMonth month = (ZMonth) tab(controller.get(), 3);
		// The activity is destroyed while the month task is still held.
		controller.pause().stop().destroy();
		hold.countDown();
		waitFor(() -> month.loadTask.getStatus() == AsyncTask.Status.FINISHED);
		// The spinner still shows because the late page was never applied.
		assertEquals(View.VISIBLE, month.progressBar.getVisibility());
	}
}
