/*
 * Fragment that downloads a monthly page from a URL built from UrlData, turns each element with
 * class "right" that holds an h4 into a list row, and shows the rows with the page's date and the
 * default sign's icon and name. onCreateView checks the network and starts MonthLoadTask.
 * fetchDocument blocks on the network, while parseDocument changes views, so the first must stay
 * off the main thread and the second on it.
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
import org.jsoup.select.Elements;

public class ZMonth extends Fragment {
	String logTag = "zActive8hr";
	private String url = "";
	private MyListview listView;
	private WeekAdapter adapter;
	private  TextView dateText;
	private  ImageView iconView;
	private  TextView nameText;
	private RelativeLayout imageLayout;
	private LinearLayout contentLayout;
	ProgressBar progressBar;
	View rootView;
	MonthLoadTask loadTask;
	List itemList = new ArrayList();
	/**
	 * Jsoup's get() blocks until the page arrives. On an IOException the stack trace is printed
	 * and null is returned.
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
	/**
	 * A null document changes nothing, so the progress bar stays visible and the content stays
	 * hidden.
	 */
	protected final void parseDocument(Document document) {
		try {
			
			if (document != null) {
			Elements rightElements = document.getElementsByClass("right");
			for(Element element:rightElements){
				Map item = new HashMap();
				// Only elements that contain an h4 become rows.
				if(element.select("h4").size()>0){
					// Star count: inside the first em if the element has one, otherwise inside the
					// whole element, count the elements with a src attribute. An em holding three
					// img tags gives "3".
					int stars = element.select("em").size()>0?element.select("em").get(0).select("[src]").size():element.select("[src]").size();
					String title  = element.select("h4").get(0).text();
					String content = element.select("p").eq(0).text();
					// These map keys are what WeekAdapter reads for each row.
					item.put("ratingBar1", stars+"");
					item.put("luckly", title);
					item.put("weekcontext", content);
					itemList.add(item);
				}
			}
			progressBar.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			iconView.setVisibility(View.VISIBLE);
			nameText.setVisibility(View.VISIBLE);
			// A page with no "date" element gives "" (eq(0) is then empty), as a row with no p does.
			String strDate = document.getElementsByClass("date").eq(0).text();
			dateText.setText(strDate);
			iconView.setBackgroundResource(UrlData.defaultStarIcon);
			nameText.setText(UrlData.defaultStarName);
			// The adapter's previous list is cleared before itemList is handed over.
			if(this.adapter.getItems()!=null){
				this.adapter.getItems().clear();
			}
			this.adapter.setItems(this.itemList);
			}
		} catch (Exception e) {
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// URL shape: astroUrl + "/" + defaultStarType + "/monthly/", read afresh each time the
		// view is created.
		url = UrlData.astroUrl+"/"+UrlData.defaultStarType+"/monthly/";
		rootView = inflater.inflate(R.layout.weekview, container, false);
		progressBar = (ProgressBar)rootView.findViewById(R.id.mLoading);
		contentLayout = (LinearLayout)rootView.findViewById(R.id.mContent);
		listView = (MyListview)rootView.findViewById(R.id.weeklylst);
		dateText = (TextView)rootView.findViewById(R.id.mTime);
		iconView = (ImageView)rootView.findViewById(R.id.mIcon);
		nameText = (TextView)rootView.findViewById(R.id.mName);
		imageLayout = (RelativeLayout)rootView.findViewById(R.id.mImage);
		imageLayout.setBackgroundResource(UrlData.defaultImageRes);
		imageLayout.setOnClickListener(new MonthImageClickListener(this));
		adapter = new WeekAdapter(this,this.getActivity());
		listView.setAdapter(adapter);
		imageLayout.setVisibility(View.VISIBLE);
		// Icon and name stay hidden until parseDocument fills them and shows them.
		iconView.setVisibility(View.GONE);
		nameText.setVisibility(View.GONE);
		// Without a network only a toast appears: the spinner is hidden and no load starts.
		if(!NetworkUtil.isNetworkAvailable(getActivity())){
			Toast.makeText(getActivity(), "请检查网络，Wifi是否连接", Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.GONE);
		}else{
			progressBar.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			// itemList belongs to the fragment and outlives its view, so it is emptied before
			// reloading; otherwise rows would pile up each time the view is recreated.
			itemList.clear();
			loadTask = new MonthLoadTask(this, (byte) 0);
			loadTask.execute(new String[] { url });
		}
		return rootView;
	}
}
