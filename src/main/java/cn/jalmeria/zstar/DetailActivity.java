/*
 * Shows one article's full entry and its comments. onCreate reads the ProfileInfo passed under the
 * "SERIALIZABLE" extra and fills the header, counts and images from it. It then fetches the
 * comment page for the article's title in DetailDocumentTask. renderDocument parses every article
 * element of that page into an ArticleInfo, hands them to the CommentAdapter in one batch and
 * removes the footer; on failure the footer's retry control remains.
 */
package cn.jalmeria.zstar;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalmeria.zstar.adapter.CommentAdapter;
import cn.jalmeria.zstar.model.ArticleInfo;
import cn.jalmeria.zstar.model.ProfileInfo;
import cn.jalmeria.zstar.util.NetworkUtil;
import cn.jalmeria.zstar.util.UrlData;
import cn.jalmeria.zstar.widget.LoadingDialog;
import cn.jalmeria.zstar.widget.LoadingView;
import cn.jalmeria.zstar.widget.MyListview;

import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

// 详情
public class DetailActivity extends ZBaseActivity {
	private LoadingDialog loadingDialog;
	private Button backButton;
	private TextView voteView, downView, shareView;
	private TextView titleView, authorView, contentView;
	private ImageView headImage, contentImage;

	private ArrayList comments;
	private CommentAdapter commentAdapter;
	private ArticleInfo comment;
	private MyListview commentList;
	LayoutInflater inflater;

	ProfileInfo item;
	AsyncTask<String, ?, ?> loadTask;
	LoadingView footerView;

	String logTag = "糗事百科评论";
	String title = "";

	class DetailDocumentTask extends AsyncTask<String, Integer, Document> {

		DetailDocumentTask() {
		}

		/**
		 * Runs the shared blocking Jsoup fetch off the UI thread.
		 */
		protected Document doInBackground(String[] urls) {
			return CopyOfzActive8hr.fetchDocument(urls[0]);
		}

		/**
		 * Back on the UI thread; a null document means the fetch failed.
		 */
		protected void onPostExecute(Document document) {
			renderDocument(document);
		}
	}

	/**
	 * Each article here is a comment. It needs small and p elements, or first() returns null and
	 * the next call throws; one without an address (anonymous) gets an empty author.
	 */
	protected final void renderDocument(Document document) {
		if (document != null) {
			this.comments = new ArrayList();
			Iterator iterator = document.getElementsByTag("article")
					.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					break;
				}
				Element article = (Element) iterator.next();
				this.comment = new ArticleInfo();
				Element address = article
						.select("address").first();
				String author = address == null ? "" : address.text();
				String uptime = article
						.select("small").first().text();
				String content = article.select("p")
						.first().text();

				this.comment.setAuthor(author);
				// Every comment gets the same constant avatar URL rather than one taken from the
				// page.
				this.comment.setAvatarUrl("http://www.qiushibaike.com/static/images/thumb/missing.png");
				this.comment.setTime(uptime);
				this.comment.setContent(content);
				this.comments.add(this.comment);

			}
			// All comments are added in one batch after parsing. A null document shows the retry
			// control instead.
			this.commentAdapter.addComments(this.comments);
			if (this.loadingDialog != null) {
				this.loadingDialog.dismiss();
			}
			// Once the comments are in, the footer's loading row is taken off the list.
			this.commentList.removeFooterView(this.footerView);
		} else {
			this.footerView.showRetry(true);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		// The launching intent must carry extras with a ProfileInfo under "SERIALIZABLE"; null
		// extras or a different type throw here.
		this.item = ((ProfileInfo) getIntent().getExtras().getSerializable(
				"SERIALIZABLE"));

		// The title is also the key appended to commentUrl.
		this.title = this.item.getTitle();
		this.inflater = LayoutInflater.from(this);
		this.titleView = ((TextView) findViewById(R.id.top_bag_title));
		// The top bar shows a fixed prefix followed by the title.
		this.titleView.setText("糗事" + this.title);
		this.backButton = ((Button) findViewById(R.id.topbar_back));

		this.headImage = ((ImageView) findViewById(R.id.Dhead_Img));
		this.authorView = ((TextView) findViewById(R.id.DauthorName));
		this.contentView = ((TextView) findViewById(R.id.Dcontent));
		this.contentImage = ((ImageView) findViewById(R.id.DcontentURL));
		this.voteView = ((TextView) findViewById(R.id.Dscore_vote));
		this.downView = ((TextView) findViewById(R.id.Dscore_down));
		this.shareView = ((TextView) findViewById(R.id.Dscore_share));

		this.commentList = ((MyListview) findViewById(R.id.CommtentList));
		this.footerView = ((LoadingView) this.inflater.inflate(
				R.layout.loadfootvieew, this.commentList, false));
		// The footer is added before setAdapter, as ListView needs on older platform versions.
		this.commentList.addFooterView(this.footerView);

		this.commentAdapter = new CommentAdapter(this);
		this.commentList.setAdapter(this.commentAdapter);

		// The loading dialog is only created here; renderDocument dismisses it when it is present.
		this.loadingDialog = new LoadingDialog(this);

		this.backButton.setOnClickListener(new FinishClickListener(this));
		this.footerView.setRetryListener(new DetailReloadCallback(this));

		String headImg = this.item.getAvatarUrl();
		// The avatar is loaded only for a non-empty URL; an empty one leaves the view as laid out.
		if ((headImg != null) && (!headImg.equals(""))) {
			loadImage(this.headImage, headImg);

		}

		// Author, content and counts are shown exactly as passed, with no extra fetch.
		this.authorView.setText(this.item.getAuthorName());
		this.contentView.setText(this.item.getContent());

		this.downView.setText(this.item.getDownCount());
		this.voteView.setText(this.item.getVoteCount());

		String imgUrl = this.item.getImageUrl();
		// Only an item with an image gets the image and the click handler, and the click listener
		// receives the link URL, not the image URL.
		if ((imgUrl != null) && (!imgUrl.equals(""))) {
			loadImage(this.contentImage, imgUrl);

			final String img = this.item.getLinkUrl();
			this.contentImage.setOnClickListener(new ShowImageClickListener(
					this, img));
		}

		this.shareView.setOnClickListener(new ShareDetailClickListener(this));

		// Without a network, the comment fetch is skipped and the retry footer shows straight
		// away.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "请检查网络，Wifi是否连接", Toast.LENGTH_LONG).show();
			this.footerView.showRetry(true);
		} else {
			this.loadTask = new DetailDocumentTask();
			// The comment URL is commentUrl followed directly by the item's title, with no
			// separator.
			this.loadTask.execute(new String[] { UrlData.commentUrl
					+ this.title });
		}

	}
	
	
	
}
