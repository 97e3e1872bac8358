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

/**
 * Endless list that loads the next page when scrolling reaches the footer.
 */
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
	int page = 1;
	int lastVisibleIndex;

	/**
	 * The image getter is built in the constructor, before onCreate, so the view setup has access
	 * to it.
	 */
	public DemoingActivity() {
		this.imageGetter = new DrawableImageGetter(this);
	}

	/**
	 * Advances page before loading, so the first call fetches page 2.
	 */
	static void loadMore(DemoingActivity paramDemoingActivity) {
		paramDemoingActivity.page += 1;
		paramDemoingActivity.loadPage(String.valueOf(paramDemoingActivity.page));
	}

	void loadPage(String paramString) {
		// 获取下一页附加值的地址
		String str = UrlData.baseUrl
				+ UrlData.tabPaths[this.categoryIndex] + paramString + "/";

		Log.v("urlstr==", str);
		// 将数据装载表格
		runOnUiThread(new DocumentLoadRunnable(this, str));

	}

	/**
	 * Always appends and never clears, so every page adds to the rows already shown. A null
	 * document shows the retry footer.
	 */
	protected final void renderDocument(Document paramDocument) {
		if (paramDocument != null) {

			this.articles = new ArrayList();
			Iterator localIterator = paramDocument.getElementsByTag("article")
					.iterator();
			while (true) {
				if (!localIterator.hasNext()) {

					adapter.addItems(this.articles);
					Log.v("Size", String.valueOf(adapter.getCount()));
					break;
				}
				Element localElement = (Element) localIterator.next();
				currentArticle = new ProfileInfo();
				// An article that lacks an address block keeps these empty.
				String str1 = "";
				String str2 = "";

				if (localElement.select("address").size() > 0) {
					Element localAddress = localElement
							.select("address").get(0);
					str1 = localAddress.select("img").first().absUrl("src");
					str2 = localAddress.text();
				}
				String str3 = localElement.select("p").get(0).text();
				String str4 = localElement.select("time").get(0).text();
				String str5 = "";

				if (localElement.select("figure").size() > 0) {
					str5 = localElement
							.select("figure").get(0).select("img").first()
							.absUrl("src");
					localElement.select("figure").get(0)
							.select("a").first().absUrl("href");
				}
				localElement.select("aside").size();

				String upCount = localElement
						.select("a.vote").text();
				String downCount = localElement
						.select("a.down").text();
				String commentCount = localElement
						.select("a.comments").text();

				currentArticle.setAuthorName(str2);
				currentArticle.setAvatarUrl(str1);
				currentArticle.setTime(str4);
				currentArticle.setContent(str3);
				currentArticle.setImageUrl(str5);
				currentArticle.setVoteCount(upCount);
				currentArticle.setDownCount(downCount);
				currentArticle.setCommentCount(commentCount);
				this.articles.add(this.currentArticle);

			}
		} else {
			this.footerView.showRetry(true);
		}
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.demo);
		this.inflater = LayoutInflater.from(this);
		this.listView = (ListView) findViewById(R.id.mList);
		// The footer must be added before setAdapter so that the list shows it. It doubles as the
		// retry control.
		this.footerView = (LoadingView) this.inflater.inflate(
				R.layout.loadfootvieew, this.listView, false);
		this.listView.addFooterView(this.footerView);
		this.adapter = new ArticleAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.footerView.setRetryListener(new DetailActionListener(this));
		this.listView.setOnScrollListener(new DetailScrollListener(this));
		// Offline start shows the retry footer instead of loading page 1.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			this.footerView.showRetry(true);
			Toast.makeText(this, "请检查网络，Wifi是否连接", Toast.LENGTH_LONG).show();
		} else {
			loadPage(String.valueOf(this.page));
		}
	}

}
