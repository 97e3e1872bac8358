/*
 * Fragment that lists entries scraped from the year page of the default star type. onCreateView
 * builds the URL from UrlData, wires the views and the list adapter, and when the network is
 * available starts a YearDocumentTask with that URL; without a network it only shows a toast and
 * hides the loading bar. fetchDocument downloads and parses a page with Jsoup, and populateResults
 * turns each "right"-class section that has an h4 into a map of star count, heading and first
 * paragraph, gives the list to the adapter and swaps the loading bar for the content.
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
import cn.jalmeria.zstar.widget.MyListview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ZYear extends Fragment {
	View rootView;
	private MyListview listView;
	ProgressBar loadingBar;
	private LinearLayout contentLayout;
	private TextView timeText;
	private ImageView iconView;
	private TextView nameText;
	private RelativeLayout imageLayout;
	YearDocumentTask loadTask;
	String logTag = "zActive8hr";
	private String baseUrl="";
	List items = new ArrayList();
	
	private YearListAdapter adapter;
	
	
	/** Fetches and parses the page at the given URL; returns null if it cannot be loaded. */
    public static Document fetchDocument(String url) {
        Document document = null;
        try {
            document = Jsoup.connect(url).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return document;
    }


    protected final void populateResults(Document document) {
        // A null document changes nothing, so the loading bar stays visible and the old items stay
        // in place.
        if (document != null) {
        	// Earlier entries are dropped so a reload does not append duplicates.
        	items.clear();
            try {
	            for (Element item : document.getElementsByClass("right")) {
	                Map<String, String> map = new HashMap<String, String>();
	                if (item.select("h4").size() > 0) {
	                	// Stars are counted as elements with a src attribute, inside the first em
	                	// when there is one, else in the whole section, e.g. three images give
	                	// "3".
	                	int stars = 0;
	                	if (item.select("em").size() > 0)
		                	stars = item.select("em").get(0).select("[src]").size();
	                	else stars = item.select("[src]").size();
	                	// Sections without an h4 are skipped entirely, so they add no row.
	                	String luckly = item.select("h4").get(0).text();
	                	// A section with no p gets an empty text (eq(0) is then empty).
	                	String weekcontext = item.select("p").eq(0).text();
					    map.put("ratingBar1", String.valueOf(stars)); 
					    map.put("luckly", luckly); 
					    map.put("weekcontext", weekcontext); 
					    items.add(map);
	                }
	            }
	            // Visibility switches only after every section is read; an exception in the loop
	            // skips them.
	            loadingBar.setVisibility(View.GONE);
	            contentLayout.setVisibility(View.VISIBLE);
	            iconView.setVisibility(View.VISIBLE);
	            nameText.setVisibility(View.VISIBLE);
	            
	            // A page with no "date" element gives "" (eq(0) is then empty).
	            String pubTime = document.getElementsByClass("date").eq(0).text();
	            timeText.setText(pubTime);
	            
	            // Icon and name come from UrlData defaults, not from the page.
	            iconView.setBackgroundResource(UrlData.defaultStarIcon);
	            nameText.setText(UrlData.defaultStarName);
	            
	            if (adapter.getItems() != null) {
	            	adapter.getItems().clear();
	            }
	            // The adapter is handed the same list object this fragment keeps in items.
	            adapter.setItems(items);
            }catch (Exception e) {
				// 页面结构不符时忽略
			}
        }
      } 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Example: astroUrl + "/" + defaultStarType + "/year/"; the URL is rebuilt each time the
		// view is created.
		baseUrl=UrlData.astroUrl+"/"+UrlData.defaultStarType+"/year/";
		rootView = inflater.inflate(R.layout.weekview, container, false);
		
		loadingBar = (ProgressBar) rootView.findViewById(R.id.mLoading);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.mContent);
		listView = (MyListview) rootView.findViewById(R.id.weeklylst);
		timeText = (TextView)rootView.findViewById(R.id.mTime);
		iconView = (ImageView) rootView.findViewById(R.id.mIcon);
		nameText = (TextView) rootView.findViewById(R.id.mName);
		imageLayout = (RelativeLayout)rootView.findViewById(R.id.mImage);
		// Until a page is shown only the image layout is visible; the icon and name stay hidden
		// until populateResults reveals them.
		imageLayout.setBackgroundResource(UrlData.defaultImageRes);
		imageLayout.setOnClickListener(new YearImageClickListener(this));
		
		adapter = new YearListAdapter(this, getActivity());
		listView.setAdapter(adapter);
		
		imageLayout.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.GONE);
		nameText.setVisibility(View.GONE);
		
		// With no network no task is started and the content layout keeps its layout default
		// visibility.
		if(!NetworkUtil.isNetworkAvailable(getActivity())){
			Toast.makeText(getActivity(), "请检查网络，Wifi是否连接", Toast.LENGTH_LONG).show();
			loadingBar.setVisibility(View.GONE);
		}else {
			loadingBar.setVisibility(View.VISIBLE);
			// Content stays hidden while loading and appears only once populateResults succeeds.
			contentLayout.setVisibility(View.GONE);
			items.clear();
	        loadTask = new YearDocumentTask(this, (byte) 0);
            // A String array is passed as the single URL argument of the task.
            loadTask.execute(new String[]{baseUrl});
		}
		
		
		
		return rootView;
	}
	
}
