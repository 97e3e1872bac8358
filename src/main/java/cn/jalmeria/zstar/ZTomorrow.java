/*
 * Shows tomorrow's horoscope for the default sign as a fragment. onCreateView builds the page
 * address from UrlData and tomorrow's date, inflates dayview and hides icon and name. With a
 * network connection it starts TomorrowLoadTask on that address; without one it shows a toast and
 * hides the spinner. showDay takes a parsed jsoup Document, turns each "tab" block into a map in
 * dayItems, then fills four ratings and five text fields from fixed block positions along with the
 * summary and date. fetchDocument fetches a page and blocks, returning null when the request
 * throws an IOException.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 明日运势页面 
 */
		
public class ZTomorrow extends Fragment{

									
	/**
	 * 组件
	 */
	TextView healthText,careerText,colorText,numberText,matchText,contentText,timeText;
	private TextView nameText;
	private ImageView iconView;
	RatingBar rating1,rating2,rating3,rating4;
	private LinearLayout contentLayout;
	ProgressBar loadingBar;	
	private RelativeLayout imageLayout;
	View view;
	
	/**
	 * 标记
	 */
	String logTag="zActive8hr";
	
	/**
	 * 属性
	 */
	private String dayUrl="";
	/**
	 * One map per "tab" block, keyed "star" (count of src elements, as a string) and "lucky"
	 * (first paragraph text).
	 */
	List dayItems=new ArrayList();
	private String signName="";//页面中的星座名称
	private String dateText="";
	private String summaryText="";
	
	/**
	 * Only "daytime" is put here, holding the page's date text.
	 */
	Map dataMap=new HashMap();
	TomorrowLoadTask loadTask;
	
	/**
	 * Jsoup.connect(...).get() does network I/O, so this must not be called on the main thread.
	 * Any IOException is printed and null is returned.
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
	 	 

	/**
	 * Does nothing when doc is null. It updates views, so it must run on the main thread.
	 */
	protected final void showDay(Document doc){
		if(doc!= null){
			// Cleared first so a second load does not append to the blocks from the first.
			dayItems.clear();
			Elements els=doc.getElementsByClass("tab");
		    // eq(0) keeps the first match, or none when the page lacks the class; its text is then "".
		    Elements summary=doc.getElementsByClass("lotconts").eq(0);//得到summary
		    this.summaryText=summary.text();
		    //获取时间
		    Elements time=doc.getElementsByClass("datea").eq(0);
		    this.dateText=time.text();
		    //获取星座号
		    this.signName=doc.select("span").get(0).text();
		    for(Element item:els){
		    	Elements stars=item.select("[src]");//得到星级元
		    	// Each tab needs at least one h4 and one p, since get(0) throws on an empty
		    	// selection.
		    	Element heading=item.select("h4").get(0);//得到标题元
		    	String title=heading.text();
		    	Element paragraph=item.select("p").get(0);//得到标签元
		    	String luckyValue=paragraph.text();
		    	Map<String,String> map=new HashMap<String, String>();
		    	// Star count is the number of elements with a src attribute, e.g. three star
		    	// images give "3" and rating 3.0.
		    	map.put("star", stars.size()+"");
		    	map.put("lucky", luckyValue);
		    	this.dayItems.add(map);
		    }
		   //数据加载完成，界面显示
		    loadingBar.setVisibility(View.GONE);
		    this.contentLayout.setVisibility(View.VISIBLE);
		    iconView.setVisibility(View.VISIBLE);
		    nameText.setVisibility(View.VISIBLE);
		    //保存日期
		    this.dataMap.put("daytime", this.dateText);
		    // The fields below read blocks 0 to 8; a page with fewer than nine leaves them as they are.
		    if(dayItems.size()>8){
		    	// Blocks 0 to 3 supply the four ratings and blocks 4 to 8 the five text fields, by
		    	// position on the page.
		    	this.rating1.setRating((float) Double.parseDouble((String)((Map)this.dayItems.get(0)).get("star")));
		    	this.rating2.setRating((float) Double.parseDouble((String)((Map)this.dayItems.get(1)).get("star")));
		    	this.rating3.setRating((float) Double.parseDouble((String)((Map)this.dayItems.get(2)).get("star")));
		    	this.rating4.setRating((float) Double.parseDouble((String)((Map)this.dayItems.get(3)).get("star")));
		    	this.healthText.setText((CharSequence)((Map)this.dayItems.get(4)).get("lucky"));
		    	this.careerText.setText((CharSequence)((Map)this.dayItems.get(5)).get("lucky"));
		    	this.colorText.setText((CharSequence)((Map)this.dayItems.get(6)).get("lucky"));
		    	this.numberText.setText((CharSequence)((Map)this.dayItems.get(7)).get("lucky"));
		    	this.matchText.setText((CharSequence)((Map)this.dayItems.get(8)).get("lucky"));		
		    }
		    // The two tabs indent the summary as the first line of a paragraph.
		    this.contentText.setText("\t\t"+this.summaryText);
		    this.timeText.setText(this.dateText);
		    // Icon and name come from UrlData defaults, not from the span text read above.
		    iconView.setBackgroundResource(UrlData.defaultStarIcon);
			nameText.setText(UrlData.defaultStarName);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		StringBuilder temp=new StringBuilder(String.valueOf(UrlData.astroUrl));
		temp.append("/");
		temp.append(UrlData.defaultStarType);
		temp.append("/day/");
        Date date=new Date();
        Calendar cal=new GregorianCalendar();
        cal.setTime(date);
        // Adding one day rolls over month and year ends, e.g. day 31 of a 31-day month becomes day
        // 1 of the next.
        cal.add(Calendar.DATE,1);
        date=cal.getTime();
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd");
        // dayUrl briefly holds only the yyyyMMdd string, then is replaced by the full address
        // below.
        this.dayUrl=dateFormat.format(date);
        temp.append(dayUrl);
		this.dayUrl=temp.toString();
		//按布局初始组件
		view = inflater.inflate(R.layout.dayview, container,false); 
		rating1=(RatingBar)view.findViewById(R.id.ratingBar1);
		rating2=(RatingBar)view.findViewById(R.id.ratingBar2);
		rating3=(RatingBar)view.findViewById(R.id.ratingBar3);
		rating4=(RatingBar)view.findViewById(R.id.ratingBar4);
		healthText=(TextView)view.findViewById(R.id.jiankang);
		careerText=(TextView)view.findViewById(R.id.shangtang);
		colorText=(TextView)view.findViewById(R.id.luckycolor);
		numberText=(TextView)view.findViewById(R.id.luckynum);
		matchText=(TextView)view.findViewById(R.id.pipei);
		contentText=(TextView)view.findViewById(R.id.contex);
		loadingBar=(ProgressBar)view.findViewById(R.id.mLoading);
		contentLayout=(LinearLayout)view.findViewById(R.id.mContent);
		timeText=(TextView)view.findViewById(R.id.mTime);
		iconView=(ImageView)view.findViewById(R.id.mIcon);
		nameText=(TextView)view.findViewById(R.id.mName);
		imageLayout=(RelativeLayout)view.findViewById(R.id.mImage);
		imageLayout.setBackgroundResource(UrlData.defaultImageRes);
		// The click listener gets this fragment.
		imageLayout.setOnClickListener(new TomorrowImageClickListener(this));
		imageLayout.setVisibility(View.VISIBLE);
		// Icon and name stay hidden until showDay has data to show.
		iconView.setVisibility(View.GONE);
		nameText.setVisibility(View.GONE);
        if(!NetworkUtil.isNetworkAvailable( getActivity())){
        	Toast.makeText(getActivity(),"请检查网络，Wifi是否连接", Toast.LENGTH_LONG).show();
        	loadingBar.setVisibility(View.GONE);
        }else{
        	loadingBar.setVisibility(View.VISIBLE);
        	contentLayout.setVisibility(View.GONE);
        	// The content layout is hidden while the task runs; the spinner shows instead.
        	loadTask=new TomorrowLoadTask(this, (byte) 0);
        	loadTask.execute(new String[] { this.dayUrl });   	
        }
		return view;
	}
	
	
		

}
