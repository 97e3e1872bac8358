/*
 * A fragment that shows a page of daily ratings and texts scraped from the web. When a network is
 * available, onCreateView starts an ActiveDocumentTask on the day URL while a progress bar hides
 * the content. fetchDocument downloads and parses a page with jsoup. showDocument maps a parsed
 * page onto four rating bars, five text fields, a date and a main text, then swaps the progress
 * bar for the content.
 */
package cn.jalmeria.zstar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalmeria.zstar.util.NetworkUtil;
import cn.jalmeria.zstar.util.UrlData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class zActive8hr extends Fragment
{
	String logTag = "zActive8hr";

	/**
	 * Built in onCreateView from UrlData as base/type/day/, so it changes only when the view is
	 * recreated.
	 */
	private String requestUrl = "";
    /**
     * Holds one map per "tab" element of the last shown page, with a "star" count string and a
     * "lucky" text.
     */
    List items = new ArrayList();
    private String signName = "";
    private String dateString = "";
    private String lotText = "";
    /**
     * Only the "daytime" key is written, holding the page date.
     */
    Map params = new HashMap();
    ActiveDocumentTask loadTask;

    // 星级评分
    RatingBar rating1;
    RatingBar rating2;
    RatingBar rating3;
    RatingBar rating4;

    // 其他属性
    TextView healthText;
    TextView relationText;
    TextView luckyColorText;
    TextView luckyNumText;
    TextView matchText;

    // 评论
    TextView contentText;

    ProgressBar loadingBar;

    //布局渲染
    View rootView;

    private LinearLayout contentLayout;

    private TextView timeText;
    private ImageView iconView;
    private TextView nameView;

    private RelativeLayout imageLayout;

	/**
	 * Fragment 生成时创建 用于生产视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		//请求地址
        requestUrl = UrlData.astroUrl + "/" + UrlData.defaultStarType + "/day/";

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.dayview, container, false);

		// 查找评分项目
		rating1 = (RatingBar) rootView.findViewById(R.id.ratingBar1);
		rating2 = (RatingBar) rootView.findViewById(R.id.ratingBar2);
		rating3 = (RatingBar) rootView.findViewById(R.id.ratingBar3);
        rating4 = (RatingBar) rootView.findViewById(R.id.ratingBar4);

		// 查找属性项目
		healthText = (TextView) rootView.findViewById(R.id.jiankang);
		relationText = (TextView) rootView.findViewById(R.id.shangtang);
		luckyColorText = (TextView) rootView.findViewById(R.id.luckycolor);
		luckyNumText = (TextView) rootView.findViewById(R.id.luckynum);
		matchText = (TextView) rootView.findViewById(R.id.pipei);

		// 查找评论项目
		contentText = (TextView) rootView.findViewById(R.id.contex);

		loadingBar = (ProgressBar) rootView.findViewById(R.id.mLoading);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.mContent);

		timeText = (TextView) rootView.findViewById(R.id.mTime);
		iconView = (ImageView) rootView.findViewById(R.id.mIcon);
		nameView = (TextView) rootView.findViewById(R.id.mName);

        // Until a page is shown, the default image panel is visible and the icon and name are
        // hidden; showDocument reveals the icon and name.
        imageLayout = (RelativeLayout) rootView.findViewById(R.id.mImage);
        imageLayout.setBackgroundResource(UrlData.defaultImageRes);
        imageLayout.setOnClickListener(new ActivityImageClickListener(this));
        imageLayout.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);
		
		// Without a network no task starts, so the content keeps its layout visibility and only
		// the toast informs the user.
		if (!NetworkUtil.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(), "请检查网络，Wifi是否连接", Toast.LENGTH_LONG)
            .show();
			loadingBar.setVisibility(View.GONE);
		}else {
			/*-----显示加载----*/
			loadingBar.setVisibility(View.VISIBLE);
			// The content stays hidden until showDocument makes it visible, so a half-filled
			// layout is not shown.
			contentLayout.setVisibility(View.GONE);
			/*---启动异步更新----*/
			loadTask = new ActiveDocumentTask(this, (byte) 0);
			loadTask.execute(new String[] { requestUrl });
		}
		return rootView;
	}
	
	/**
	 * 固定的步骤  额外的操作可以在这个步骤完成
	 */
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
		 super.onActivityCreated(savedInstanceState);
	 }

    /**
     * 获取并解析数据
     */
    public static Document fetchDocument(String url) {
        Document doc = null;
        try {
            // get() blocks on the network, so this must run off the main thread, where Android's
            // default strict mode throws NetworkOnMainThreadException.
            doc = Jsoup.connect(url).get();
        }
        catch (IOException e) {
            // Any IOException, such as a timeout or an HTTP error status, ends in a null return,
            // which showDocument ignores.
            e.printStackTrace();
        }
        return doc;
    }
	
	/**
	 * This touches views, so call it on the main thread after onCreateView has set the fields.
	 */
	protected final void showDocument(Document doc){
		// A null document changes nothing, so the progress bar stays up.
		if (doc != null) {
			// Cleared first so that a second call does not append to the previous page's entries.
			items.clear();
            Elements starts = doc.getElementsByClass("tab");
            // The page must have at least one span, or get(0) throws; a missing "lotconts" or
            // "datea" element gives "" (eq(0) is then empty).
            lotText = doc.getElementsByClass("lotconts").eq(0).text();
            dateString = doc.getElementsByClass("datea").eq(0).text();
            signName = doc.select("span").get(0).text();
			
			for(Element element : starts) {
				Map map = new HashMap();
				
				// The star count is the number of elements carrying a src attribute in the tab,
				// for example three star images give "3".
				Elements stars = element.select("[src]");
                // Each tab must contain an h4 and a p, or get(0) throws IndexOutOfBoundsException;
                // the h4 text is then replaced by the p text.
                Element name = element.select("h4").get(0);
                String content = name.text();
                content = element.select("p").get(0).text();
				String strcount = String.valueOf(stars.size());
				map.put("star", strcount);
				map.put("lucky", content);
				
				items.add(map);
			}
			// Swaps the progress bar for the content and shows the icon and name hidden in
			// onCreateView.
			loadingBar.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
			params.put("daytime", dateString);

			// Indices 0 to 8 are read: the first four give ratings, the next five give text. A page
			// with fewer than nine tabs leaves them as they are.
			if(items.size()>8){
			// The count string goes through parseDouble, so "3" becomes a rating of 3.0.
			rating1.setRating((float) Double.parseDouble((String) ((Map)items.get(0)).get("star")));
			rating2.setRating((float) Double.parseDouble((String) ((Map)items.get(1)).get("star")));
			rating3.setRating((float) Double.parseDouble((String) ((Map)items.get(2)).get("star")));
            rating4.setRating((float) Double.parseDouble((String) ((Map)items.get(3)).get("star")));

            healthText.setText((CharSequence) ((Map)items.get(4)).get("lucky"));
            relationText.setText((CharSequence) ((Map)items.get(5)).get("lucky"));
            luckyColorText.setText((CharSequence) ((Map)items.get(6)).get("lucky"));
            luckyNumText.setText((CharSequence) ((Map)items.get(7)).get("lucky"));
            matchText.setText((CharSequence) ((Map)items.get(8)).get("lucky"));
            }

            // Two leading tabs indent the text; an empty lotText leaves only the tabs.
            contentText.setText("\t\t" + lotText);

            timeText.setText(dateString);
            // The icon and name come from the UrlData defaults, not from the page.
            iconView.setBackgroundResource(UrlData.defaultStarIcon);
            nameView.setText(UrlData.defaultStarName);
		}
	}
}
