/*
 * Shows an image whose URL comes in the "IMGURL" extra, downloaded by DownloadImgTask while a
 * progress bar spins, and lets the user drag it with one finger and pinch-zoom it with two.
 * onTouch runs a small state machine in touchMode: 0 is idle, 1 is drag, 2 is zoom. Each gesture
 * copies matrix into savedMatrix, and every move rebuilds matrix from that copy plus the total
 * offset or scale. After each event the zoom is held between scale and 4x, and centerImage pulls
 * the image back into view. fitToScreen and centerImage both need bitmap and displayMetrics
 * assigned before they run.
 */
package cn.jalmeria.zstar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.jalmeria.zstar.util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片显示页面
 * 功能：图片拖动、双指缩放，并保持在屏幕内居中显示
 */		
public class ZShopImgActivity extends Activity implements OnTouchListener{
		ImageView imageView;		
		ProgressBar progressBar;
		/**
		 * Fit-to-screen factor set by fitToScreen; onTouch uses it as the smallest zoom allowed.
		 */
		float scale;
		DisplayMetrics displayMetrics;
		Bitmap bitmap;
		private ImageView shareButton;
		
		Matrix matrix=new Matrix();
		/**
		 * Matrix as it stood when the current gesture began.
		 */
		Matrix savedMatrix=new Matrix();		
		int touchMode=0;
		PointF startPoint=new PointF();
		PointF midPoint=new PointF();
		/**
		 * Finger spacing when the second finger went down, the base for the pinch ratio.
		 */
		float oldDistance=1f;
		private String imageUrl="";
		/**
		 * Built in onCreate from AppConfig.imageDir plus a fourteen-digit year-to-second timestamp
		 * and ".png".
		 */
		String savePath="";//图片保存路径
		int mDeviceWidth;
		int mDeviceHeight;
		private static float spacing(MotionEvent event) {
	       float x = event.getX(0) - event.getX(1);
	       float y = event.getY(0) - event.getY(1);
	       return FloatMath.sqrt(x * x + y * y);
	     }
		/**
		 * Maps the bitmap bounds through a copy of matrix, then shifts matrix itself. An axis
		 * smaller than the screen is centred; a larger one has any gap at an edge closed. Example:
		 * screen height 800, mapped height 400, top 100 gives deltaY = (800-400)/2 - 100 = 100, so
		 * the top moves to 200. Width 1200 on a 720-wide screen with left 50 gives deltaX = -50.
		 */
		final void centerImage() {
		    Matrix m = new Matrix();
		    m.set(matrix);
		    RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		    m.mapRect(rectF);
		    
		    float height = rectF.height();
		    float width = rectF.width();
		    float deltaX = 0, deltaY = 0;

		    // Center vertically
		    int screenHeight = displayMetrics.heightPixels;
		    if (height < screenHeight) {
		      deltaY = ((screenHeight - height) / 2) - rectF.top;
		    } else if (rectF.top > 0) {
		      deltaY = -rectF.top;
		    } else if (rectF.bottom < screenHeight) {
		      deltaY = imageView.getHeight() - rectF.bottom;
		    }

		    // Center horizontally
		    int screenWidth = displayMetrics.widthPixels;
		    if (width < screenWidth) {
		      deltaX = ((screenWidth - width) / 2) - rectF.left;
		    } else if (rectF.left > 0) {
		      deltaX = -rectF.left;
		    } else if (rectF.right < screenWidth) {
		      deltaX = screenWidth - rectF.right;
		    }

		    matrix.postTranslate(deltaX, deltaY);
		 }
		//按屏幕大小计算最小缩放比例，图片大于屏幕时缩小
		static void fitToScreen(ZShopImgActivity activity) {
			// Example: a 720x1280 screen and a 1440x1280 bitmap give min(0.5, 1.0) = 0.5, so the
			// image is halved. A bitmap smaller than the screen gives a factor above 1, and no
			// scale is applied.
			activity.scale = Math.min((float) activity.displayMetrics.widthPixels / activity.bitmap.getWidth(),
					(float) activity.displayMetrics.heightPixels / activity.bitmap.getHeight());
			if (activity.scale < 1.0) {
				activity.matrix.postScale(activity.scale, activity.scale);
			}
		}
		@Override
		public void onCreate(Bundle savedInstance){
			super.onCreate(savedInstance);
			setContentView(R.layout.zshopimgacitivity);
			//获取文件保存路径
			SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
			String time=sdf.format(new Date(System.currentTimeMillis()));
			savePath=AppConfig.imageDir+time+".png";
			imageView=(ImageView)findViewById(R.id.img);
			shareButton=(ImageView)findViewById(R.id.mShare);
			Bundle b=this.getIntent().getExtras();
			imageUrl=b.getString("IMGURL");
			progressBar=(ProgressBar)findViewById(R.id.mProgress);
			// The progress bar is made visible just after the task starts, and the page stays open
			// while the download runs.
			new DownloadImgTask(this).execute(new String[] { imageUrl });
			progressBar.setVisibility(View.VISIBLE);
			shareButton.setOnClickListener(new ShareImageClickListener(this));
		}
		@Override
		public boolean onTouch(View v,MotionEvent event){
			// ACTION_MASK strips the pointer-index bits, so second-finger down and up events match
			// the POINTER cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
		    case MotionEvent.ACTION_DOWN:
		      savedMatrix.set(matrix);
		      startPoint.set(event.getX(), event.getY());
		      touchMode = 1;
		      break;
		    case MotionEvent.ACTION_UP:
		    case MotionEvent.ACTION_POINTER_UP:
		      touchMode = 0;
		      break;
		    case MotionEvent.ACTION_POINTER_DOWN:
		      oldDistance = spacing(event);
		      // Pinch mode starts only when the fingers are more than 10 px apart. The same floor
		      // on move keeps a near-zero spacing out of the ratio.
		      if (spacing(event) > 10f) {
		        savedMatrix.set(matrix);
		        midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
		        touchMode = 2;
		      }
		      break;
		    case MotionEvent.ACTION_MOVE:
		      if (touchMode == 1) {
		        matrix.set(savedMatrix);
		        // Offset is measured from the gesture's start point and applied to savedMatrix,
		        // not added step by step.
		        matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
		      } else if (touchMode == 2) {
		        float newDistance = spacing(event);
		        if (newDistance > 10f) {
		          matrix.set(savedMatrix);
		          // Example: fingers 100 px apart at start and 150 px now give 1.5, applied around
		          // the midpoint saved at pointer down.
		          float scale = newDistance / oldDistance;
		          matrix.postScale(scale, scale, midPoint.x, midPoint.y);
		        }
		      }
		      break;
		  }
		  imageView.setImageMatrix(matrix);
		  
		  // The clamps read the matrix only after the new value has been handed to the view.
		  float[] values = new float[9];
		    matrix.getValues(values);
		    
		    if (touchMode == 2) {
		      if (values[Matrix.MSCALE_X] < scale) {
		        // setScale discards the translation; centerImage below then moves the image back
		        // into place.
		        matrix.setScale(scale, scale);
		      }

		      if (values[Matrix.MSCALE_X] > 4.0f) {
		        // Past 4x the whole step is undone back to the gesture's starting matrix.
		        matrix.set(savedMatrix);
		      }
		    }

		    /**
		     * Check if we're out of bounds. If so, try to restore the image.
		     */
		    centerImage();
		  
		  // Returning true consumes the event, so the rest of the gesture keeps arriving here.
		  return true;
		}
	
}
