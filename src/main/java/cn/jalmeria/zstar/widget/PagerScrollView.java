package cn.jalmeria.zstar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Lets horizontal swipes reach child views such as pagers while this view keeps vertical
 * scrolling.
 */
public class PagerScrollView extends ScrollView {
	// 记录X和Y坐标的最后一个位置
	private float lastX;
	private float lastY;
	// 累计移动距离，只是记录运动方向
	private float totalDeltaX;
	private float totalDeltaY;

	public PagerScrollView(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

	/**
	 * 横向移动多于纵向移动时不拦截事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {

		switch (e.getAction()) {

		case MotionEvent.ACTION_MOVE:

			final float x = e.getX();
			final float y = e.getY();

			// Calculate the distance moved
			final float dx = x - lastX;
			final float dy = y - lastY;

			// Record the distance moved
			totalDeltaX += Math.abs(dx);
			totalDeltaY += Math.abs(dy);
			// Remember this touch position for the next move event
			lastX = x;
			lastY = y;

			// Intercept only movements of the Y axis.

			// If X axis has been moved more than Y axis, give up.
			if (totalDeltaX > totalDeltaY) {
				return false;
			}
			break;

		case MotionEvent.ACTION_DOWN:

			// The totals are reset on each new touch, so a decision never carries over from one
			// gesture to the next.
			totalDeltaX = totalDeltaY = 0;
			lastX = e.getX();
			lastY = e.getY();
			break;

		}
		// DOWN still goes to the superclass so ScrollView keeps its own touch-tracking state.
		return super.onInterceptTouchEvent(e);
	}
}
