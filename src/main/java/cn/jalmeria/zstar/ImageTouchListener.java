/*
 * Implements drag and pinch-zoom for an ImageView by editing the matrix and touch state kept on
 * ShowPicActivity. A first finger down saves the current matrix and start point and enters drag
 * mode 1; a second finger more than 10 pixels away records the start distance and midpoint and
 * enters zoom mode 2. Each move rebuilds the matrix from the saved copy plus the translation or
 * scale so far, and every event ends by applying the matrix to the view. On lift the pinch scale
 * is folded into scaleX and scaleY and clamped to the activity's minimum.
 */
package cn.jalmeria.zstar;

import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class ImageTouchListener implements View.OnTouchListener {
    final ShowPicActivity activity;

    ImageTouchListener(final ShowPicActivity activity) {
        this.activity = activity;
    }
    /**
     * 两点的距离
     */
    private static float spacing(final MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Straight-line distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50.
        return FloatMath.sqrt(x * x + y * y);
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        ImageView view = (ImageView) v;

        // Masking strips the pointer index bits, so a second or later finger going down or up
        // matches the POINTER cases whichever finger it is.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        // 主点按下  
        case MotionEvent.ACTION_DOWN:
            // 将图片当前的矩阵作为移动前的矩阵  
            activity.savedMatrix.set(activity.matrix);
            // 记录开始时的坐标
            activity.startPoint.set(event.getX(), event.getY());
            activity.touchMode = 1;             // 设置拖动模式
            break;
        // 副点按下  
        case MotionEvent.ACTION_POINTER_DOWN:
            activity.startDistance = spacing(event);
            // 两个手指的距离大于10时，计算两个手指中间点    
            if (activity.startDistance > 10f) {
            	activity.savedMatrix.set(activity.matrix);
                activity.midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                // 设置为缩放模式
                activity.touchMode = 2;
            }
            break;
        // 手指抬起   
        case MotionEvent.ACTION_UP:
            
        // ACTION_UP falls through here, so lifting the last finger and lifting one of two both end
        // the gesture the same way.
        case MotionEvent.ACTION_POINTER_UP:
            activity.touchMode = 0;
            if (activity.isZooming) {
            	// Example: scaleX 1 and pinchScale 0.5 give 0.5; with minScaleX 0.8 the matrix is
            	// scaled by 0.8/0.5 = 1.6 and scaleX becomes 0.8.
            	activity.scaleX = activity.scaleX * activity.pinchScale;
            	activity.scaleY = activity.scaleY * activity.pinchScale;
                if (activity.scaleX < activity.minScaleX || activity.scaleY < activity.minScaleY) {
                	activity.matrix.postScale(activity.minScaleX / activity.scaleX, activity.minScaleY / activity.scaleY, activity.midPoint.x, activity.midPoint.y);
                	activity.scaleX = activity.minScaleX;
                	activity.scaleY = activity.minScaleY;
                }
            }
            activity.isZooming = false;
            break;
        // 移动事件   
        case MotionEvent.ACTION_MOVE:
        	// 缩放、拖动图片  
            if (activity.touchMode == 1) {
            	// Starting from the saved matrix each move keeps the offset relative to the
            	// touch-down point instead of adding it up on every event.
            	activity.matrix.set(activity.savedMatrix);
                float dx = event.getX() - activity.startPoint.x;           // 得到x轴的移动距离  
                float dy = event.getY() - activity.startPoint.y; // 得到y轴的移动距离  
                // 在没有移动之前的位置上进行移动
                activity.matrix.postTranslate(dx, dy);
            } else if (activity.touchMode == 2) { 
            	// 缩放大小
            	float endDistance = spacing(event);
            	// 两个手指的距离大于10时，计算缩放比例
                if (endDistance > 10f) {
                	activity.matrix.set(activity.savedMatrix);
                	// The scale is relative to the distance at the second touch, e.g. 100 pixels
                	// growing to 150 gives 1.5.
                	activity.pinchScale = endDistance / activity.startDistance;
                    System.out.println("scale : 缩放大小：" + activity.pinchScale);
                    activity.matrix.postScale(activity.pinchScale, activity.pinchScale, activity.midPoint.x, activity.midPoint.y);
                    activity.isZooming=true;
                }
            }
            break;
        }
        view.setImageMatrix(activity.matrix);    
        // Returning true consumes the event, so the later move and up events of the gesture keep
        // arriving here.
        return true;
    }
}
