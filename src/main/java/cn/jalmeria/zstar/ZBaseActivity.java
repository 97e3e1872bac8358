/*
 * Base activity that gives subclasses an ImageLoader built from app-wide DemoApplication objects,
 * plus a loadImage helper that logs each URL before loading.
 */
package cn.jalmeria.zstar;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;

import cn.jalmeria.zstar.cache.ImageLoader;
import cn.jalmeria.zstar.cache.ImageLoaderImpl;

public class ZBaseActivity extends Activity {	
	 protected ImageLoader imageLoader = new ImageLoaderImpl(DemoApplication.instance, DemoApplication.getCounter());
	 {
	     // Instance initializers run after the field initializer above in textual order, so
	     // imageLoader already exists when its cache is set.
	     imageLoader.setImageCache(DemoApplication.getStreetCards());
	 }
	 public final void loadImage(ImageView imageView, String imageUrl) {
	  Log.v("imageUrl", imageUrl);
	  imageLoader.loadImage(imageUrl, imageView);
	 }
}
