/*
 * On tapping an image choice, stores its resource id in the static UrlData default and through
 * saveImageType, then starts FragmentTabsPager from the choise's ownerActivity.
 */
package cn.jalmeria.zstar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jalmeria.zstar.util.UrlData;

final class ImageChoiseItemClickListener implements AdapterView.OnItemClickListener {
	final ZImageChoise choise;

	ImageChoiseItemClickListener(ZImageChoise choise) {
		this.choise = choise;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		UrlData.defaultImageRes = choise.imageIds[position];
		UrlData.saveImageType(choise.ownerActivity, choise.imageIds[position]);
		Intent intent = new Intent();
        intent.setClass(choise.ownerActivity, FragmentTabsPager.class);
        choise.ownerActivity.startActivity(intent);
	}
}
