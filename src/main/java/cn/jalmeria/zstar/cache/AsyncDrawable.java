/*
 * Placeholder drawable that sits on an ImageView while a BitmapWorkerTask loads its image, so
 * ImageLoader can find the task running for that view. The task is held weakly, and
 * getBitmapWorkerTask returns null once the task is collected.
 */
package cn.jalmeria.zstar.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

final class AsyncDrawable extends BitmapDrawable {
	private final WeakReference bitmapWorkerTaskReference;

    public AsyncDrawable(Resources res, Bitmap bitmap,BitmapWorkerTask bitmapWorkerTask) {
        super(res, bitmap);
        bitmapWorkerTaskReference =new WeakReference(bitmapWorkerTask);
    }

    public final BitmapWorkerTask getBitmapWorkerTask() {
        return (BitmapWorkerTask) bitmapWorkerTaskReference.get();
    }
}
