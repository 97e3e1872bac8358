/*
 * Opens ZShopImgActivity when an image is tapped. It starts the activity from the adapter's
 * context and passes the address given at construction under the extra key IMGURL.
 */
package cn.jalmeria.zstar.adapter;

import android.content.Intent;
import android.view.View;

import cn.jalmeria.zstar.ZShopImgActivity;

final class ImageClickListener implements View.OnClickListener{
	
	final viewPagerAdapter owner;
	
	ImageClickListener(viewPagerAdapter owner, String imgUrl) {
		this.owner = owner;
        this.imageUrl = imgUrl;
	}
	
	private final String imageUrl;
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.context,ZShopImgActivity.class);
		intent.putExtra("IMGURL", imageUrl);
		owner.context.startActivity(intent);
	}
	
}
