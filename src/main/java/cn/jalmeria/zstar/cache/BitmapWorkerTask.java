/*
 * Background task that makes the bitmap for one ImageView. It tries the disk cache, then the
 * loader's processBitmap, and stores any result in the cache. On the UI thread it then sets the
 * bitmap on the view, with a fade or directly. Before each costly step it stops if the task was
 * cancelled, the loader's exitTasksEarly is set, or the view no longer points at this task.
 */
package cn.jalmeria.zstar.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.jalmeria.zstar.DemoApplication;

import java.lang.ref.WeakReference;

final class BitmapWorkerTask extends AsyncTask {
	
	/**
	 * Set from the first parameter when doInBackground starts, and null until then. ImageLoader
	 * compares it with a new request to decide whether to keep this task.
	 */
	Object data;
	final ImageLoader imageWorker;
	/**
	 * Held weakly so a pending task does not keep a discarded view alive.
	 */
	private final WeakReference imageViewReference;

    public BitmapWorkerTask(ImageLoader worker, ImageView imageView) {
    	imageWorker = worker;
        imageViewReference = new WeakReference(imageView);
    }

    private ImageView getAttachedImageView() {
    	ImageView imageView = (ImageView) imageViewReference.get();
        // Null here means the view's drawable no longer carries this task, for example after
        // loadImage gave the view a newer task, or that the view was collected.
        if (this != ImageLoader.getBitmapWorkerTask(imageView)) {
            return null;
        }
        return imageView;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        data = params[0];
        String dataString = String.valueOf(data);
        Bitmap bitmap = null;
        // an extra parameter requests the image with a reflection, cached under its own key
        if (params.length > 1) {
        	// The suffix keeps the reflected version apart from the plain image, which is stored
        	// under the bare address.
        	String key = dataString+"hotbook";
        	if (imageWorker.imageCache != null && !isCancelled()
		                    && this.getAttachedImageView() != null
		                    && !imageWorker.exitTasksEarly) {
        		bitmap = imageWorker.imageCache.getBitmapFromDisk(key);
            }
        	if (bitmap == null && !isCancelled() && getAttachedImageView() != null && !imageWorker.exitTasksEarly) {
        		Bitmap image = imageWorker.processBitmap(params[0]);
        		if (image == null) {
        			bitmap = null;
        		} else{
        			// draw the image, a gap, then a fading mirrored copy of its bottom sixth
        			DemoApplication app = ((DemoApplication) imageWorker.context.getApplicationContext());
        			float scale = app.getTextScale();
        			// Example: a 600x600 image at scale 1.5 gives a gap of 15 and a reflection of
        			// 100 rows (600/6), so the output is 600x715.
        			int gapHeight = (int)(10*scale);
        			int reflectionHeight = image.getHeight()/6;
        			int w = image.getWidth();
				    int h = image.getHeight();
	
				    Bitmap out = Bitmap.createBitmap(w, h+reflectionHeight+gapHeight,Bitmap.Config.ARGB_8888);
				    Canvas canvas = new Canvas(out);
	
				    canvas.drawBitmap(image, 0, 0, null);
				    Paint defaultPaint = new Paint();
				    defaultPaint.setAlpha(0);
				    canvas.drawRect(0, h, w, h + gapHeight, defaultPaint);
	
				    Matrix matrix = new Matrix();
				    matrix.setScale(1, -1);
				    // Copies rows 500 to 599 in the example, from h*5/6 to h, flipped by the -1 y
				    // scale.
				    Bitmap reflection = Bitmap.createBitmap(image, 0,(h*5)/6, w, reflectionHeight, matrix, false);
	
				    canvas.drawBitmap(reflection, 0, h+gapHeight, null);
	
				    Paint paint = new Paint();
				    LinearGradient shader = new LinearGradient(0, h + gapHeight,0, h + gapHeight + reflectionHeight,0x70ffffff,0x00ffffff,Shader.TileMode.CLAMP);
				    paint.setShader(shader);
				    // DST_IN scales the reflection's alpha by the gradient, from 0x70 at its top
				    // down to fully transparent at its bottom.
				    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	
				    canvas.drawRect(0, h + gapHeight, w, h+reflectionHeight + gapHeight, paint);
				    // Only the composed bitmap is returned and cached, so the source and its
				    // flipped copy are recycled once drawn.
				    image.recycle();
				    reflection.recycle();
				    bitmap = out;
    			}
        	}
        	if (bitmap != null && imageWorker.imageCache != null) {
        		imageWorker.imageCache.addBitmapToCache(key, bitmap);
        	}
    	} else {
            if (imageWorker.imageCache != null && !isCancelled()
            		&& getAttachedImageView() != null && !imageWorker.exitTasksEarly) {
            	bitmap = imageWorker.imageCache.getBitmapFromDisk(dataString);
            }
            if (bitmap == null && !isCancelled()
            		&& getAttachedImageView() != null && !imageWorker.exitTasksEarly) {
            	bitmap = imageWorker.processBitmap(params[0]);
            }
            if (bitmap != null && imageWorker.imageCache != null) {
            	imageWorker.imageCache.addBitmapToCache(dataString, bitmap);
            }
    	}
        return bitmap;
    }

    /**
     * Once the image is processed, associates it to the imageView
     */
    @Override
    protected final void onPostExecute(Object obj) {
    	Bitmap bitmap = (Bitmap)obj;
        // A cancelled task, or one whose loader was told to exit early, drops its result.
        if (isCancelled() || imageWorker.exitTasksEarly) {
            bitmap = null;
        }
        // The view is looked up again because it may have been given a newer task while this one
        // ran.
        final ImageView imageView = getAttachedImageView();
        if (bitmap != null && imageView != null) {
            if (imageWorker.fadeIn) {
                final TransitionDrawable td =
                        new TransitionDrawable(new Drawable[]{
                                new ColorDrawable(Color.TRANSPARENT),
                                new BitmapDrawable(imageWorker.context.getResources(),bitmap)
                        });
                imageView.setImageDrawable(td);
                td.startTransition(200);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
