/*
 * Shows a pull-to-refresh list of articles scraped from paged HTML listings. Pages are fetched
 * with Jsoup off the UI thread. The first load uses an AsyncTask, and later loads use plain
 * threads that pass the document to the handler as a what=1 message. renderDocument parses each
 * article element into a ProfileInfo and feeds the adapter. onAction reloads page 1 and sets
 * refreshing, so that render replaces the list; onRefresh advances page after one second, so that
 * render appends. The static fetchDocument is shared with the detail screens.
 */
package cn.jalmeria.zstar;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import cn.jalmeria.zstar.adapter.ArticleAdapter;
import cn.jalmeria.zstar.model.ProfileInfo;
import cn.jalmeria.zstar.util.NetworkUtil;
import cn.jalmeria.zstar.util.UrlData;
import cn.jalmeria.zstar.widget.ActionCallback;
import cn.jalmeria.zstar.widget.PullToRefreshView;
import cn.jalmeria.zstar.widget.RefreshCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class CopyOfzActive8hr extends ZBaseActivity implements ActionCallback,
		RefreshCallback {

	PullToRefreshView refreshView;
	AsyncTask<String, ?, ?> loadTask;
	private ListView listView;
	private ArrayList articles;
	private ProfileInfo currentArticle;
	ArticleAdapter adapter;
	String logTag = "ZACTIVE8HR";
	private String baseUrl = "";
	/**
	 * Shared by the UI thread and worker threads. Every listing URL is baseUrl +
	 * tabPaths[categoryIndex] + page + "/", so page 2 with categoryIndex 0 gives baseUrl +
	 * tabPaths[0] + "2/".
	 */
	volatile int page = 1;
	int categoryIndex = 0;
	/**
	 * Set on the refresh thread, then read and cleared on the UI thread in renderDocument; while
	 * set, the next render clears the adapter before adding rows.
	 */
	volatile boolean refreshing = false;
	Handler handler = new ActiveUpdateHandler(this);

	/**
	 * This is a blocking HTTP GET parsed by Jsoup, so the callers here run it in doInBackground or
	 * on a worker thread. An IOException is printed and yields null, which the renderDocument
	 * methods treat as a failed load.
	 */
	public static Document fetchDocument(String url) {
		Document document = null;
		try {
			document = Jsoup.connect(url).get();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return document;
	}

	class ActiveDocumentLoadTask extends AsyncTask<String, Integer, Document>

	{

		ActiveDocumentLoadTask() {
		}

		protected Document doInBackground(String[] urls) {

			return fetchDocument(urls[0]);

		}

		protected void onPostExecute(Document document) {

			renderDocument(document);

		}
	}

	static void refresh(CopyOfzActive8hr activity) {
		activity.onAction();
	}

	static void resetList(CopyOfzActive8hr activity) {
		activity.adapter.getItems().clear();
		activity.adapter.notifyDataSetChanged();
	}

	static void showProgress(CopyOfzActive8hr activity) {
		activity.refreshView.onAction();
	}

	@Override
	public void onAction() {
		new Thread(new RefreshRunnable(this)).start();
	}

	class RefreshRunnable implements Runnable {

		Context that;

		public RefreshRunnable(Context ctx) {
			this.that = ctx;
		}

		@Override
		public void run() {
			try {
				// reload from the first page and replace the current list
				page = 1;
				refreshing = true;
				Document doc = fetchDocument(UrlData.baseUrl
						+ UrlData.tabPaths[categoryIndex] + page + "/");
				Message msg = new Message();
				msg.what = 1;
				msg.obj = doc;
				// Sent even when doc is null, so the UI side can still end the refresh indicator.
				handler.sendMessage(msg);

			} catch (Exception e) {
			}
		}
	}

	/**
	 * A null document only hides the refresh indicator; the refreshing flag stays set.
	 */
	protected final void renderDocument(Document document) {
		if (document != null) {
			articles = new ArrayList();
			Iterator iterator = document.getElementsByTag("article")
					.iterator();
			// The loop leaves only through the branch below, once every article element is
			// consumed. An empty page during a refresh therefore clears the list and adds nothing.
			while (true) {
				if (!iterator.hasNext()) {

					// Clearing happens only after parsing, so the old rows stay on screen until
					// the new page 1 is ready.
					if (refreshing) {
						refreshing = false;
						adapter.getItems().clear();
					}

					adapter.addItems(articles);

					refreshView.onRefreshComplete();
					break;
				}
				Element article = (Element) iterator.next();
				currentArticle = new ProfileInfo();
				// An article without an address block keeps these empty.
				String avatarUrl = "";
				String authorName = "";

				// The h1 text must contain '#'; the part after the first '#' up to any next '#' is
				// kept, so "x#123" gives "123", and a missing h1 or '#' throws.
				String title = article.select("h1")
						.first().text().split("#")[1];

				if (article.select("address").size() > 0) {
					Element address = article
							.select("address").get(0);
					avatarUrl = address.select("img").first()
							.absUrl("src");
					authorName = address.text();
				}
				// Each article needs at least one p and one time element, because get(0) throws on
				// an empty selection.
				String content = article.select("p")
						.get(0).text();
				String time = article.select("time")
						.get(0).text();
				String imageUrl = "";
				String linkUrl = "";

				if (article.select("figure").size() > 0) {
					imageUrl = article.select("figure")
							.get(0).select("img").first().absUrl("src");
					linkUrl = article.select("figure")
							.get(0).select("a").first().absUrl("href");
				}
				article.select("aside").size();

				// Elements.text() joins all matches and gives an empty string when none match, so
				// a missing counter shows as empty.
				String voteCount = article
						.select("a.vote").text();
				String downCount = article
						.select("a.down").text();
				String commentCount = article
						.select("a.comments").text();

				currentArticle.setTitle(title);
				currentArticle.setAuthorName(authorName);
				currentArticle.setAvatarUrl(avatarUrl);
				currentArticle.setTime(time);
				currentArticle.setContent(content);
				currentArticle.setImageUrl(imageUrl);
				currentArticle.setLinkUrl(linkUrl);
				currentArticle.setVoteCount(voteCount);
				currentArticle.setDownCount(downCount);
				currentArticle.setCommentCount(commentCount);
				articles.add(currentArticle);

			}
		} else {
			refreshView.onRefreshComplete();
		}
	}

	protected class LoadPageRunnable implements Runnable {

		@Override
		public void run() {

			// Runs on the UI thread via postDelayed. The page is advanced before the fetch thread
			// starts, so LoadRunnable builds its URL from the new value.
			page++;

			new Thread(new LoadRunnable(CopyOfzActive8hr.this)).start();
		}

	}

	class LoadRunnable implements Runnable {

		Context that;

		public LoadRunnable(Context ctx) {
			this.that = ctx;
		}

		@Override
		public void run() {
			try {

				// refreshing is left as it is, so the render appends this page to the rows already
				// shown.
				Document doc = fetchDocument(UrlData.baseUrl
						+ UrlData.tabPaths[categoryIndex] + page + "/");
				Message msg = new Message();
				msg.what = 1;
				msg.obj = doc;
				handler.sendMessage(msg);

			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onRefresh() {
		// Each onRefresh call advances page by one after a one-second delay.
		refreshView.postDelayed(new LoadPageRunnable(), 1000L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active8hr);

		listView = (ListView) findViewById(R.id.m8hrList);
		adapter = new ArticleAdapter(this);
		listView.setAdapter(adapter);
		refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		refreshView.setRefreshCallback(this);
		refreshView.setActionCallback(this);

		listView.setOnItemClickListener(new ActiveItemClickListener(this));

		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "请检查网络，Wifi是否连接", Toast.LENGTH_LONG).show();
		} else {
			// The first load uses page 1 with refreshing false, so its rows are appended to the
			// empty adapter.
			this.loadTask = new ActiveDocumentLoadTask();
			this.loadTask.execute(new String[] { UrlData.baseUrl
					+ UrlData.tabPaths[categoryIndex] + page + "/" });
		}

	}

}
