/*
 * Shared base for list adapters that keeps the context and an inflater for row layouts. It gives
 * each adapter its own ImageLoaderImpl, wired to the cache from DemoApplication.getStreetCards(),
 * and loadImage passes the address to that loader as the load key.
 */
package cn.jalmeria.zstar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.jalmeria.zstar.DemoApplication;
import cn.jalmeria.zstar.cache.ImageLoader;
import cn.jalmeria.zstar.cache.ImageLoaderImpl;

public abstract class BaseImageAdapter extends BaseAdapter{
	protected Context context;
	protected LayoutInflater inflater;

    protected ImageLoader imageWorker;
    
	public BaseImageAdapter(Context context) {
        this.context = context;
		this.inflater = LayoutInflater.from(this.context);
        imageWorker = new ImageLoaderImpl(context,DemoApplication.getCounter());
        imageWorker.setImageCache(DemoApplication.getStreetCards());
	}

    public final void loadImage(ImageView imageView, String photoURL) {
        imageWorker.loadImage(photoURL, imageView);
    }
}
