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

/**
 * Article list screen. A pull-to-refresh action reloads page 1 and replaces the list. A refresh
 * callback loads the next page and appends it.
 */
public class CopyOfzActive8hr extends ZBaseActivity implements ActionCallback,
		RefreshCallback {

	PullToRefreshView refreshView;
	AsyncTask<String, ?, ?> loadTask;
	private ListView listView;
	private ArrayList articles;
	private ProfileInfo currentArticle;
	ArticleAdapter adapter;
	String logTag = "ZACTIVE8HR";
	/**
	 * Requests build their URLs from UrlData, not from this field.
	 */
	private String baseUrl = "";
	volatile int page = 1;
	int categoryIndex = 0;
	/**
	 * Set by a refresh before its fetch. The next render clears the old rows only while this flag
	 * is set.
	 */
	volatile boolean refreshing = false;
	/**
	 * Receives documents fetched on worker threads so that rendering runs on the thread that owns
	 * the handler.
	 */
	Handler handler = new ActiveUpdateHandler(this);

	/**
	 * Returns null when the request throws IOException, so every caller must handle a null
	 * document. This blocks, so call it only off the UI thread.
	 */
	public static Document fetchDocument(String paramString) {
		org.jsoup.nodes.Document localDocument = null;
		try {
			localDocument = Jsoup.connect(paramString).get();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return localDocument;
	}

	/**
	 * First-page load. The fetch runs in the background, and onPostExecute renders on the UI
	 * thread.
	 */
	class ActiveDocumentLoadTask extends AsyncTask<String, Integer, Document>

	{

		ActiveDocumentLoadTask() {
		}

		protected Document doInBackground(String[] paramArrayOfString) {

			return fetchDocument(paramArrayOfString[0]);

		}

		protected void onPostExecute(Document paramDocument) {

			renderDocument(paramDocument);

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
		// Runs on its own thread because fetchDocument blocks on the network.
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
				// Uses the same message code as a next-page load. Only the refreshing flag tells
				// the renderer to replace rather than append.
				msg.what = 1;
				msg.obj = doc;
				handler.sendMessage(msg);

			} catch (Exception e) {
			}
		}
	}

	/**
	 * A null document only hides the refresh indicator; the refreshing flag stays set.
	 */
	protected final void renderDocument(Document paramDocument) {
		if (paramDocument != null) {
			articles = new ArrayList();
			Iterator localIterator = paramDocument.getElementsByTag("article")
					.iterator();
			while (true) {
				if (!localIterator.hasNext()) {

					// Clears only after all articles have been parsed, so the old rows stay
					// visible if parsing throws.
					if (refreshing) {
						refreshing = false;
						adapter.getItems().clear();
					}

					adapter.addItems(articles);

					refreshView.onRefreshComplete();
					break;
				}
				Element localElement = (Element) localIterator.next();
				currentArticle = new ProfileInfo();
				// An article without an address block keeps these empty.
				String str1 = "";
				String str2 = "";

				String title = localElement.select("h1")
						.first().text().split("#")[1];

				if (localElement.select("address").size() > 0) {
					Element localAddress = localElement
							.select("address").get(0);
					str1 = localAddress.select("img").first()
							.absUrl("src");
					str2 = localAddress.text();
				}
				// Every article needs at least one p and one time element, or get(0) throws.
				String str3 = localElement.select("p")
						.get(0).text();
				String str4 = localElement.select("time")
						.get(0).text();
				String str5 = "";
				String str6 = "";

				// A figure must contain both an img and a link, because first() on an empty
				// selection yields null.
				if (localElement.select("figure").size() > 0) {
					str5 = localElement.select("figure")
							.get(0).select("img").first().absUrl("src");
					str6 = localElement.select("figure")
							.get(0).select("a").first().absUrl("href");
				}
				localElement.select("aside").size();

				String voteCount = localElement
						.select("a.vote").text();
				String downCount = localElement
						.select("a.down").text();
				String commentCount = localElement
						.select("a.comments").text();

				currentArticle.setTitle(title);
				currentArticle.setAuthorName(str2);
				currentArticle.setAvatarUrl(str1);
				currentArticle.setTime(str4);
				currentArticle.setContent(str3);
				currentArticle.setImageUrl(str5);
				currentArticle.setLinkUrl(str6);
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

			// This is a plain post from the view, so the increment runs on the UI thread before
			// the fetch thread reads page.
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
		// The one-second delay before loading the next page lets the pull gesture finish.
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

		// Without a network, nothing is loaded and the list stays empty.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "请检查网络，Wifi是否连接", Toast.LENGTH_LONG).show();
		} else {
			this.loadTask = new ActiveDocumentLoadTask();
			this.loadTask.execute(new String[] { UrlData.baseUrl
					+ UrlData.tabPaths[categoryIndex] + page + "/" });
		}

	}

}
