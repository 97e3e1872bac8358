/*
 * Full-screen dialog listing ten background drawables; a row tap goes to
 * ImageChoiseItemClickListener.
 */
package cn.jalmeria.zstar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;

public class ZImageChoise extends Dialog{
	Activity ownerActivity;
	private ListView imageList;
	private ImageChoiseAdapter adapter;
	/**
	 * Row order in the list follows this array, from bgpic01 to bgpic10.
	 */
	int imageIds[]={R.drawable.bgpic01,R.drawable.bgpic02,R.drawable.bgpic03,R.drawable.bgpic04,R.drawable.bgpic05,
			R.drawable.bgpic06,R.drawable.bgpic07,R.drawable.bgpic08,R.drawable.bgpic09,R.drawable.bgpic10};
	public ZImageChoise(Activity activity) {
		super(activity,R.style.dialog);
		ownerActivity = activity;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zstarchoise);
		getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// FILL_PARENT on both dimensions makes the dialog cover the whole window, with a custom
		// animation style.
		p.width = WindowManager.LayoutParams.FILL_PARENT;
		p.height = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(p);
		getWindow().setWindowAnimations(R.style.mystyle);
		imageList = (ListView)findViewById(R.id.mListView);
		adapter = new ImageChoiseAdapter(this,ownerActivity);
		imageList.setAdapter(adapter);
		adapter.setImageIds(imageIds);
		imageList.setOnItemClickListener(new ImageChoiseItemClickListener(this));
	}
}
