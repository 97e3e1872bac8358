/*
 * Shows this week's horoscope for the default sign as a fragment. onCreateView builds a fixed
 * weekly address from UrlData and binds a WeekListAdapter to a MyListview. With a network
 * connection it starts WeekLoadTask on that address; without one it shows a toast. showWeek turns
 * each "right" block that has an h4 into a row map, then reveals the content, sets the date, icon
 * and name, and passes the rows to the adapter. fetchDocument fetches a page and blocks, returning
 * null when the request throws an IOException.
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

/**
 * 本周运势 页面
 */

				
public class ZWeek extends Fragment{
	/**
	 * 组件
	 */
	private TextView dateText;
	private TextView nameText;
	private ImageView iconView;	
	private LinearLayout contentLayout;
	private MyListview listView;
	private RelativeLayout imageLayout;	
	ProgressBar loadingBar;//数据未加载完时显示
	View view;
	
	/**
	 * 适配相关
	 */
	private WeekListAdapter adapter;	
	
	/**
	 * 标记
	 */
	String logTag="zActive8hr";
	
	/**
	 * 属性
	 */
	private String weekUrl="";	
	/**
	 * Row maps for the adapter, keyed "ratingBar1" (star count as a string), "luckly" (h4 text)
	 * and "weekcontext" (first paragraph text).
	 */
	List items=new ArrayList();

	
	/**
	 * Blocking network fetch, not for the main thread; an IOException gives null.
	 */
	public static Document fetchDocument(String Url){
		Document doc=null;
		try {
			doc=Jsoup.connect(Url).get();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return doc;
	}
	 		
	WeekLoadTask loadTask;
	
	/**
	 * Null doc leaves the view untouched. Any exception inside is swallowed, so the update stops
	 * where it failed without notice.
	 */
	protected final void showWeek(Document doc){
		if(doc!= null)
			try{
				items.clear();
				Elements els=doc.getElementsByClass("right");
				for(Element item:els){
					Map<String,String> map=new HashMap<String, String>();
					Elements headings=item.select("h4");
					// Blocks without an h4 are skipped and add no row.
					if(headings.size()>0){
					    Elements stars=null;
					    // When the block has an em, only src elements inside the first em are
					    // counted as stars; otherwise every src element in the block counts.
					    if(item.select("em").size()>0){
					    	stars=item.select("em").get(0).select("[src]");//得到星级元
					    }else{
					    	stars=item.select("[src]");//得到星级元
					    }				    
					    Element heading=item.select("h4").get(0);//得到标题元
					    String title=heading.text();
					    Elements paragraph=item.select("p").eq(0);//得到标签元
					    String contextValue=paragraph.text();
				    	// Example: an em holding four star images gives "4".
				    	map.put("ratingBar1", stars.size()+"");
				    	map.put("luckly", title);
				    	map.put("weekcontext", contextValue);
				    	items.add(map);
					}
				}
				//得到数据后，界面显示
				loadingBar.setVisibility(View.GONE);
				this.contentLayout.setVisibility(View.VISIBLE);
				iconView.setVisibility(View.VISIBLE);
				nameText.setVisibility(View.VISIBLE);
	            Elements datas=doc.getElementsByClass("date");
	            // A page with no "date" element gives "" (eq(0) is then empty), as a row with no p does.
	            String dateValue=datas.eq(0).text();
	            this.dateText.setText(dateValue);
	            // Icon and name come from UrlData defaults.
	            iconView.setBackgroundResource(UrlData.defaultStarIcon);
  				nameText.setText(UrlData.defaultStarName);
  				if(adapter.getItems()!=null){
  					adapter.getItems().clear();
  				}
			    // The adapter receives the rows only after the header views are filled.
			    adapter.setItems(items);
			}catch(Exception e){
				
			}
	}
	
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		   //得到本周url
		StringBuilder temp=new StringBuilder(String.valueOf(UrlData.astroUrl));
		temp.append("/");
		temp.append(UrlData.defaultStarType);
		temp.append("/weekly/");
		// Unlike the daily page, the address carries no date.
		this.weekUrl=temp.toString();
		//按布局初始组件
		view = inflater.inflate(R.layout.weekview, container,false); 
		loadingBar=(ProgressBar)view.findViewById(R.id.mLoading);
		contentLayout=(LinearLayout)view.findViewById(R.id.mContent);
		listView=(MyListview)view.findViewById(R.id.weeklylst);
		dateText=(TextView)view.findViewById(R.id.mTime);
		iconView=(ImageView)view.findViewById(R.id.mIcon);
		nameText=(TextView)view.findViewById(R.id.mName);
		imageLayout=(RelativeLayout)view.findViewById(R.id.mImage);
		imageLayout.setBackgroundResource(UrlData.defaultImageRes);
		imageLayout.setOnClickListener(new WeekImageClickListener(this));
		//设置适配器
		adapter=new WeekListAdapter(this,getActivity());
		listView.setAdapter(adapter);
		imageLayout.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.GONE);
		nameText.setVisibility(View.GONE);
        if(!NetworkUtil.isNetworkAvailable( getActivity())){
        	Toast.makeText(getActivity(),"请检查网络，Wifi是否连接", Toast.LENGTH_LONG).show();
        	loadingBar.setVisibility(View.GONE);
        }else{
        	loadingBar.setVisibility(View.VISIBLE);
        	contentLayout.setVisibility(View.GONE);
        	// Cleared before loading so the task starts from an empty list.
        	items.clear();
        	loadTask=new WeekLoadTask(this, (byte) 0);
        	loadTask.execute(new String[] { this.weekUrl });           
        }	
		return view;
	}
	   
}
