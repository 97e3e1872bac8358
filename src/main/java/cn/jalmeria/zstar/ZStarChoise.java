/*
 * Shows a full-screen, animated dialog with the same zstarchoise layout, listing the twelve signs.
 * The star* arrays run in parallel, so index i names one sign in each, aries first and pisces
 * last. onCreate binds starLabels through a StarChoiseAdapter and sends item taps to a
 * StarChoiseItemClickListener, both given this dialog.
 */
package cn.jalmeria.zstar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;

public class ZStarChoise extends Dialog{
	private ListView starList;
	private StarChoiseAdapter starAdapter;
	/**
	 * Must stay in step with starLabels, starNames and starIcons; a new or moved sign has to
	 * change all four.
	 */
	String[] englishNames={"aries","taurus","gemini","cancer","leo","virgo",
			"libra","scorpio","sagittarius","capricorn","aquarius","pisces"};
	String[] starLabels={"白羊座(03.21–04.21)","金牛座(04.20–05.20)","双子座(05.21–06.21) ","巨蟹座(06.22–07.22)",
				"狮子座(07.23–08.22)","处女座(08.23–09.22)","天秤座(09.23–10.23)","天蝎座(10.24–11.22) ",
				"射手座(11.23–12.21)","魔羯座(12.22–01.19)","水瓶座(01.20–02.18) ","双鱼座(02.19–03.20)"};
	String[] starNames={"白羊座","金牛座","双子座 ","巨蟹座","狮子座","处女座",
				"天秤座","天蝎座 ","射手座 ","魔羯座","水瓶座 ","双鱼座"};
	int[] starIcons={R.drawable.baiyan_up,R.drawable.jinniu_up,R.drawable.shuangzi_up,R.drawable.juxie_up,
			R.drawable.shizi_up,R.drawable.chunv_up,R.drawable.tianchen_up,R.drawable.tianxie_up,
			R.drawable.sheshou_up,R.drawable.mojie_up,R.drawable.shuipin_up,R.drawable.shuangyu_up};
	/**
	 * Owner activity, passed to the adapter together with the dialog.
	 */
	Activity ownerActivity;
	
	public ZStarChoise(Activity context) {
		super(context, R.style.dialog);
		this.ownerActivity=context;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {    
	    super.onCreate(savedInstanceState);  
	    setContentView(R.layout.zstarchoise);
	    //设置屏幕为全屏
	    getWindow().getWindowManager().getDefaultDisplay();
    	WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
    	p.width =WindowManager.LayoutParams.FILL_PARENT;
    	p.height =WindowManager.LayoutParams.FILL_PARENT;
    	// The fill-parent width and height take effect only once the params are set back on the
    	// window.
    	getWindow().setAttributes(p); 
    	//设置对话框进出动画
    	getWindow().setWindowAnimations(R.style.mystyle);
	    //初始星座列表
		starList=(ListView) findViewById(R.id.mListView);
		//初始化适配器
		starAdapter=new StarChoiseAdapter(this,this.ownerActivity);
		starList.setAdapter(starAdapter);
		// Only the dated labels are listed; the other arrays are not passed to the adapter here.
		starAdapter.setItems(starLabels);
		// Taps are handled outside this class, with the dialog passed in.
		starList.setOnItemClickListener(new StarChoiseItemClickListener(this));
}
}
