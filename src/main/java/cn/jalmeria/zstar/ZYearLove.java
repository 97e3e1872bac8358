/*
 * Fragment that shows text scraped from the year_love page of the default star type. onCreateView
 * builds that URL, wires the views and, when the network is available, starts a
 * YearLoveDocumentTask with it; otherwise it shows a toast and hides the loading bar.
 * populateResults stores the text of the lotconts, m_left and m_right classes in fields, shows the
 * lotconts and m_left text with the publication date, reveals the icon and name, and attaches the
 * two switch-button listeners, each given this fragment.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalmeria.zstar.util.NetworkUtil;
import cn.jalmeria.zstar.util.UrlData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ZYearLove extends Fragment {
	View rootView;
	ProgressBar loadingBar;
	TextView loveText;
	private LinearLayout contentLayout;
	private TextView dateText;
	private ImageView iconView;
	private TextView nameText;
	private TextView lotText;
	private RelativeLayout imageLayout;
	YearLoveDocumentTask loadTask;
	String logTag = "zActive8hr";
	private String baseUrl="";
	List items = new ArrayList();
	private String lotContent = "";
	String leftText = "";
	String rightText = "";
	
	private TextView womenButton;
	private TextView manButton;
	
	/** Fetches and parses the page at the given URL; returns null if it cannot be loaded. */
    public static Document fetchDocument(String url) {
        // Returns null when the connection or read throws IOException.
        Document document = null;
        try {
            document = Jsoup.connect(url).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return document;
    }


    protected final void populateResults(Document document) {
        // A null document leaves the loading bar showing and the buttons without listeners from
        // this class.
        if (document != null) {
        	// text() joins the text of all matching elements with spaces and gives an empty string
        	// when none match.
        	lotContent = document.getElementsByClass("lotconts").text();
        	leftText = document.getElementsByClass("m_left").text();
        	rightText = document.getElementsByClass("m_right").text();
        	// A page with no "date" element gives "" (eq(0) is then empty).
        	String pubTime = document.getElementsByClass("date").eq(0).text();
            
            loadingBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            
            // The two tabs indent the start of the paragraph.
            lotText.setText("\t\t" + lotContent);
            loveText.setText("\t\t" + leftText);
            dateText.setText(pubTime);
            iconView.setBackgroundResource(UrlData.defaultStarIcon);
            nameText.setText(UrlData.defaultStarName);
            
            //男 女 切换按钮
            womenButton.setOnClickListener(new YearLoveNameClickListener(this));
    		manButton.setOnClickListener(new YearLoveOtherClickListener(this));
            
        }
      } 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Example: astroUrl + "/" + defaultStarType + "/year_love/"; rebuilt each time the view is
		// created.
		baseUrl=UrlData.astroUrl+"/"+UrlData.defaultStarType+"/year_love/";
		rootView = inflater.inflate(R.layout.yearloveview, container, false);
		
		loadingBar = (ProgressBar) rootView.findViewById(R.id.mLoading);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.mContent);
		dateText = (TextView)rootView.findViewById(R.id.mTime);
		
		lotText = (TextView) rootView.findViewById(R.id.lotconts);
		womenButton = (TextView) rootView.findViewById(R.id.women_b);
		manButton = (TextView) rootView.findViewById(R.id.man_b);
		loveText = (TextView) rootView.findViewById(R.id.lovecontext);
		
		iconView = (ImageView) rootView.findViewById(R.id.mIcon);
		nameText = (TextView) rootView.findViewById(R.id.mName);
		imageLayout = (RelativeLayout)rootView.findViewById(R.id.mImage);
		imageLayout.setBackgroundResource(UrlData.defaultImageRes);
		imageLayout.setOnClickListener(new YearLoveImageClickListener(this));
		
		// Icon and name stay hidden until a loaded page makes them visible.
		imageLayout.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.GONE);
		nameText.setVisibility(View.GONE);
		
		if(!NetworkUtil.isNetworkAvailable(getActivity())){
			Toast.makeText(getActivity(), "请检查网络，Wifi是否连接", Toast.LENGTH_LONG).show();
			loadingBar.setVisibility(View.GONE);
		}else {
			loadingBar.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
	        // The task receives the single URL in a String array.
	        loadTask = new YearLoveDocumentTask(this, (byte) 0);
            loadTask.execute(new String[]{baseUrl});
		}
		
		return rootView;
	}
}
