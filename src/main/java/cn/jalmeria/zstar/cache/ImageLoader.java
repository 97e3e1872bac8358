/*
 * Base image loader whose loadImage shows a bitmap from the memory cache at once when one is
 * there. Otherwise it starts a BitmapWorkerTask and marks the view with an AsyncDrawable that
 * points to the task. Subclasses supply processBitmap, which the task calls when the cache has
 * nothing. The task reads the cache, fadeIn and exitTasksEarly as it runs.
 */
package cn.jalmeria.zstar.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Config;
import android.widget.ImageView;

import cn.jalmeria.zstar.log.Logger;

public abstract class ImageLoader {
	protected Context context;
	
    private Bitmap loadingBitmap;
    protected ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a null view or for any drawable that is not an AsyncDrawable.
     */
    static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    boolean fadeIn = true;
    boolean exitTasksEarly = false;

    protected abstract Bitmap processBitmap(Object data);

    
    CardDatabase imageCache;

    public final void setImageCache(CardDatabase imageCache) {
    	this.imageCache = imageCache;
    }
 
    public final void loadImage(Object data, ImageView imageView) {
        Bitmap bitmap = null;

        if (imageCache != null) {
            // The key is String.valueOf(data), the same key the task uses to store a plain bitmap.
            bitmap = imageCache.getBitmapFromMemory(String.valueOf(data));
        }

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
	            boolean startTask = true;
	            final BitmapWorkerTask task = getBitmapWorkerTask(imageView);
	            if (task != null) {
	                final Object bitmapData = task.data;
	                // A running task for different data is cancelled, while one for equal data is
	                // kept and no new task starts.
	                if (bitmapData == null || !bitmapData.equals(data)) {
	                    task.cancel(true);
	                    if (Config.DEBUG) {
	                        Logger.debug("ImageWorker", "cancelPotentialWork - " +
	                            		"cancelled work for " + data);
	                    }
	                } else {
	                    startTask = false;
	                }
	            }
	            if (startTask) {
	                final BitmapWorkerTask newTask = new BitmapWorkerTask(this,imageView);
	                final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(),loadingBitmap, newTask);
	                // The placeholder is set before execute so that the task's background view
	                // checks already find it as the owner.
	                imageView.setImageDrawable(asyncDrawable);
	                newTask.execute(data);
	            }
        }
    }
}
