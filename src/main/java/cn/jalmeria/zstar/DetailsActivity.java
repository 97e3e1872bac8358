/*
 * Pages through a list of articles in a ViewPager while showing comments for the article that was
 * opened. onCreate takes the ProfileInfo list and starting POSITION from the intent, selects that
 * page and binds the counts and click targets with bindItem. It then fetches that article's
 * comment page with DetailsDocumentTask. renderDocument parses each article element of the result
 * into an ArticleInfo and appends them, dismisses the dialog, drops the footer and clears loading.
 * The static helpers let other classes show a dialog or hide the retry control.
 */
package cn.jalmeria.zstar;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalmeria.zstar.adapter.CommentAdapter;
import cn.jalmeria.zstar.adapter.viewPagerAdapter;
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

public class DetailsActivity extends ZBaseActivity
{
  String logTag = "糗事百科详情界面";
  private Button backButton;
  ArrayList items;
  private ArrayList comments;
  LayoutInflater inflater;
  private viewPagerAdapter pagerAdapter;
  String title = "";
  AsyncTask<String, ?, ?> loadTask;
  /**
   * Starts true and is cleared only after comments are rendered.
   */
  boolean loading = true;
  CommentAdapter commentAdapter;
  MyListview commentList;
  LoadingView footerView;
  private ViewPager pager;
  /**
   * The index into items of the opened article; it chooses both the comment page and the first
   * pager page.
   */
  int position = 0;
  LoadingDialog loadingDialog;
  private TextView shareView;
  TextView titleView;
  private TextView voteView;
  private TextView downView;
  public ViewPager.OnPageChangeListener pageChangeListener = new PagePageChangeListener(
    this);
  private ArticleInfo comment;
  boolean footerAdded;

  static void showLoading(DetailsActivity activity, LoadingDialog dialog)
  {
    dialog.show();
  }

  /**
   * Calls showRetry(false) on the footer, the reverse of what the failure path does.
   */
  static void resetFooter(DetailsActivity activity)
  {
    activity.footerView.showRetry(false);
  }

  class DetailsDocumentTask extends AsyncTask<String, Integer, Document>
  {
    DetailsDocumentTask()
    {
    }

    protected Document doInBackground(String[] urls)
    {
      // Uses the shared blocking Jsoup fetch, which returns null on IOException.
      return CopyOfzActive8hr.fetchDocument(urls[0]);
    }

    protected void onPostExecute(Document document)
    {
      renderDocument(document);
    }
  }

  /**
   * Rebinds the counts and share target for the item at index. The index must be within items.
   */
  void bindItem(int index)
  {
    // All listeners are rebuilt on every call, so the share listener carries the index just bound.
    this.backButton.setOnClickListener(new DetailsFinishClickListener(this));
    this.footerView.setRetryListener(new DetailsReloadCallback(this));
    // With index 2, for example, both count views show the values of items.get(2).
    this.downView.setText(((ProfileInfo)this.items.get(index)).getDownCount());
    this.voteView.setText(((ProfileInfo)this.items.get(index)).getVoteCount());
    this.shareView.setOnClickListener(new ShareItemClickListener(this, index));
  }

  /**
   * Comments are appended to the adapter and never cleared. A null document closes the dialog and
   * shows the retry control; the loading flag stays set.
   */
  protected final void renderDocument(Document document)
  {
    if (document != null)
    {
      this.comments = new ArrayList();
      Iterator iterator = document.getElementsByTag("article").iterator();
      while (true)
      {
        if (!iterator.hasNext())
        {
          // All comments of the page are appended at once, after parsing.
          this.commentAdapter.addComments(this.comments);
          if (this.loadingDialog != null)
            this.loadingDialog.dismiss();
          // After a successful load the footer leaves the list, so its loading row no longer
          // shows.
          this.commentList.removeFooterView(this.footerView);
          this.loading = false;
          break;
        }
        Element article = (Element)iterator.next();
        this.comment = new ArticleInfo();
        // Each comment article must have small and p elements, or the text() call throws; one
        // without an address (anonymous) gets an empty author.
        Element address = article.select("address").first();
        String author = address == null ? "" : address.text();
        String uptime = article.select("small").first().text();
        String content = article.select("p").first().text();
        this.comment.setAuthor(author);
        this.comment.setAvatarUrl("http://www.qiushibaike.com/static/images/thumb/missing.png");
        this.comment.setTime(uptime);
        this.comment.setContent(content);
        this.comments.add(this.comment);
      }
    }
    else
    {
      // loadingDialog is already set by onCreate before the task can finish.
      this.loadingDialog.dismiss();
      this.footerView.showRetry(true);
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.details);
    // The intent must carry extras holding an ArrayList of ProfileInfo under "SERIALIZABLE" and an
    // int under "POSITION"; a missing POSITION reads as 0.
    this.items = ((ArrayList)getIntent().getExtras().getSerializable("SERIALIZABLE"));
    this.position = getIntent().getExtras().getInt("POSITION");
    this.title = ((ProfileInfo)this.items.get(this.position)).getTitle();
    this.inflater = LayoutInflater.from(this);
    this.titleView = ((TextView)findViewById(R.id.top_bag_title));
    this.titleView.setText("糗事" + this.title);
    this.backButton = ((Button)findViewById(R.id.topbar_back));
    this.loadingDialog = new LoadingDialog(this);
    this.pager = ((ViewPager)findViewById(R.id.Detial_pager));
    this.pagerAdapter = new viewPagerAdapter(this, this.items);
    this.pager.setAdapter(this.pagerAdapter);
    this.voteView = ((TextView)findViewById(R.id.Dscore_vote));
    this.downView = ((TextView)findViewById(R.id.Dscore_down));
    this.shareView = ((TextView)findViewById(R.id.Dscore_share));
    this.commentList = ((MyListview)findViewById(R.id.dcomment_List));
    // Added before setAdapter, which ListView needs on older platform versions.
    this.footerView = ((LoadingView)this.inflater.inflate(R.layout.loadfootvieew, this.commentList, false));
    this.commentList.addFooterView(this.footerView);
    this.footerAdded = true;
    this.commentAdapter = new CommentAdapter(this);
    this.commentList.setAdapter(this.commentAdapter);
    // The starting page is selected before the listener is attached, so the listener is not told
    // about this initial selection.
    this.pager.setCurrentItem(this.position);
    this.pager.setOnPageChangeListener(this.pageChangeListener);

    bindItem(this.position);
    if (!NetworkUtil.isNetworkAvailable(this))
    {
      // Without a network, no comments are requested and the retry footer shows at once.
      this.footerView.showRetry(true);
      Toast.makeText(this, "请检查网络，Wifi是否连接", Toast.LENGTH_LONG).show();
    }else{
    	loadTask = new DetailsDocumentTask();
    	// Comments are loaded only for the starting item's title, taken in onCreate.
    	loadTask.execute(UrlData.commentUrl + this.title);
    }
  }
}
