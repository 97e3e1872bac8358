/*
 * Supplies ViewPager pages, one for each ProfileInfo in the list given to the constructor.
 * instantiateItem inflates a fresh page, fills in the author, text, avatar and optional content
 * image, adds the page to the container and returns the view itself as the page key.
 * isViewFromObject and destroyItem depend on that key being the view. Images load asynchronously
 * through an ImageLoaderImpl that uses the cache from DemoApplication.getStreetCards().
 */
package cn.jalmeria.zstar.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalmeria.zstar.DemoApplication;
import cn.jalmeria.zstar.R;
import cn.jalmeria.zstar.cache.ImageLoader;
import cn.jalmeria.zstar.cache.ImageLoaderImpl;
import cn.jalmeria.zstar.model.ProfileInfo;

import java.util.ArrayList;

public class viewPagerAdapter extends PagerAdapter {
	
	Context context;
	/**
	 * Must not be null, because getCount calls size on it directly.
	 */
	private ArrayList items;
	private LayoutInflater inflater;

    protected ImageLoader imageWorker;
    
	public viewPagerAdapter(Context c, ArrayList items) {
		this.context = c;
		this.items = items;
		this.inflater = LayoutInflater.from(c);
        imageWorker = new ImageLoaderImpl(c,DemoApplication.getCounter());
        imageWorker.setImageCache(DemoApplication.getStreetCards());
	}
	
	private void loadImage(ImageView headImg, String imgURl) {
        imageWorker.loadImage(imgURl, headImg);
    }

	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		if(items.size() > 0){
			return items.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Pages are not recycled, so each call inflates a new layout, and an empty address leaves
		// an image view at its layout default.
		View v = inflater.inflate(R.layout.detais_viewpage4, null);
		TextView authorName = (TextView) v.findViewById(R.id.DauthorName);
		
		TextView content = (TextView) v.findViewById(R.id.Dcontent);
		
		ImageView headImg = (ImageView) v.findViewById(R.id.Dhead_Img);
		
		ImageView contentURl = (ImageView) v.findViewById(R.id.DcontentURL);
		String Url = ((ProfileInfo)items.get(position)).getImageUrl();
		// The click handler is attached only when a content image exists. It opens the address
		// from getLinkUrl, not the one displayed.
		if(Url != null && !Url.equals("")){
			loadImage(contentURl, Url);	
			String imgUrl = ((ProfileInfo)items.get(position)).getLinkUrl();
			
			contentURl.setOnClickListener(new ImageClickListener(this, imgUrl));
		}
		
		String photoURL = ((ProfileInfo) items.get(position)).getAvatarUrl();
		
		if(photoURL != null && !photoURL.equals("")){
			loadImage(headImg, photoURL);
		}
		
		authorName.setText(((ProfileInfo) items.get(position)).getAuthorName());
		content.setText(((ProfileInfo) items.get(position)).getContent());
	
		
		((ViewPager) container).addView(v);
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		 // True only for the same object, which matches the view that instantiateItem returns as
		 // its key.
		 return view == object;
	}
	
}
