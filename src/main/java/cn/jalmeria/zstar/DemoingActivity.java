/*
 * Lists articles from a paged HTML listing in a plain Activity, with a footer row for loading and
 * retry. loadPage builds a page URL and posts a DocumentLoadRunnable for it on the UI thread.
 * renderDocument turns each article element into a ProfileInfo and appends it to the adapter.
 * loadMore advances the page counter and loads the next page; the scroll and retry listeners
 * receive this activity.
 */
package cn.jalmeria.zstar;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.Toast;

import cn.jalmeria.zstar.adapter.ArticleAdapter;
import cn.jalmeria.zstar.model.ProfileInfo;
import cn.jalmeria.zstar.util.NetworkUtil;
import cn.jalmeria.zstar.util.UrlData;
import cn.jalmeria.zstar.widget.LoadingView;

import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class DemoingActivity extends Activity {

	private ListView listView;
	private ArrayList articles;
	private ProfileInfo currentArticle;
	ArticleAdapter adapter;
	LayoutInflater inflater;
	Html.ImageGetter imageGetter;
	LoadingView footerView;
	int itemCount;
	private int categoryIndex = 0;
	/**
	 * The page counter starts at 1 and is raised only by loadMore.
	 */
	int page = 1;
	int lastVisibleIndex;

	/**
	 * The image getter is built at construction, before onCreate runs.
	 */
	public DemoingActivity() {
		this.imageGetter = new DrawableImageGetter(this);
	}

	/**
	 * From page 1 this sets page 2 and requests baseUrl + tabPaths[categoryIndex] + "2/".
	 */
	static void loadMore(DemoingActivity activity) {
		activity.page += 1;
		activity.loadPage(String.valueOf(activity.page));
	}

	void loadPage(String pageNumber) {
		// 获取下一页附加值的地址
		String url = UrlData.baseUrl
				+ UrlData.tabPaths[this.categoryIndex] + pageNumber + "/";

		Log.v("urlstr==", url);
		// 将数据装载表格
		runOnUiThread(new DocumentLoadRunnable(this, url));

	}

	/**
	 * Always appends and never clears, so every page adds to the rows already shown. A null
	 * document shows the retry footer.
	 */
	protected final void renderDocument(Document document) {
		if (document != null) {

			this.articles = new ArrayList();
			Iterator iterator = document.getElementsByTag("article")
					.iterator();
			while (true) {
				if (!iterator.hasNext()) {

					adapter.addItems(this.articles);
					Log.v("Size", String.valueOf(adapter.getCount()));
					break;
				}
				Element article = (Element) iterator.next();
				currentArticle = new ProfileInfo();
				// An article that lacks an address block keeps these empty.
				String avatarUrl = "";
				String authorName = "";

				// Without an address block the empty defaults stay; an address block must contain
				// an img, since first() returns null on no match.
				if (article.select("address").size() > 0) {
					Element address = article
							.select("address").get(0);
					avatarUrl = address.select("img").first().absUrl("src");
					authorName = address.text();
				}
				// Each article needs at least one p and one time element, or get(0) throws.
				String content = article.select("p").get(0).text();
				String time = article.select("time").get(0).text();
				String imageUrl = "";

				// Only the first figure's img supplies imageUrl; this screen stores no title or
				// link on the item.
				if (article.select("figure").size() > 0) {
					imageUrl = article
							.select("figure").get(0).select("img").first()
							.absUrl("src");
					article.select("figure").get(0)
							.select("a").first().absUrl("href");
				}
				article.select("aside").size();

				// A missing vote, down or comment link gives an empty string.
				String voteCount = article
						.select("a.vote").text();
				String downCount = article
						.select("a.down").text();
				String commentCount = article
						.select("a.comments").text();

				currentArticle.setAuthorName(authorName);
				currentArticle.setAvatarUrl(avatarUrl);
				currentArticle.setTime(time);
				currentArticle.setContent(content);
				currentArticle.setImageUrl(imageUrl);
				currentArticle.setVoteCount(voteCount);
				currentArticle.setDownCount(downCount);
				currentArticle.setCommentCount(commentCount);
				this.articles.add(this.currentArticle);

			}
		} else {
			this.footerView.showRetry(true);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo);
		this.inflater = LayoutInflater.from(this);
		this.listView = (ListView) findViewById(R.id.mList);
		this.footerView = (LoadingView) this.inflater.inflate(
				R.layout.loadfootvieew, this.listView, false);
		// The footer is added before setAdapter, which ListView requires for footers on older
		// platform versions.
		this.listView.addFooterView(this.footerView);
		this.adapter = new ArticleAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.footerView.setRetryListener(new DetailActionListener(this));
		this.listView.setOnScrollListener(new DetailScrollListener(this));
		// Without a network, the retry footer and a toast replace the first load.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			this.footerView.showRetry(true);
			Toast.makeText(this, "请检查网络，Wifi是否连接", Toast.LENGTH_LONG).show();
		} else {
			loadPage(String.valueOf(this.page));
		}
	}

}
