/*
 * ListView that measures its height with an AT_MOST limit large enough for every row, so it
 * reports its full content height rather than a scrolling window.
 */
package cn.jalmeria.zstar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListview extends ListView {

	public MyListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListview(Context context) {
		super(context);
	}

	/**
	 * MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is a large size
	 * that still fits the remaining bits.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 将下面两个参数传入
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// 然后将父类的onMeasure重新解析
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
