/*
 * Supplies one row per drawable resource id in imageIds, each row showing that drawable as its
 * image view's background. setImageIds replaces the array and refreshes; until it is called the
 * count is zero.
 */
package cn.jalmeria.zstar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

final class ImageChoiseAdapter extends BaseAdapter {
	@Override
	public Object getItem(int index) {
		return imageIds[index];
	}

	final ZImageChoise choise;
	private LayoutInflater inflater;
	private Activity activity;
	private int imageIds[];
	
	public void setImageIds(int[] imageIds) {
		this.imageIds = imageIds;
		notifyDataSetChanged();
	}

	public ImageChoiseAdapter(ZImageChoise choise, Activity a) {
		this.choise = choise;
		activity = a;
		this.inflater = LayoutInflater.from(a);
	}

	@Override
	public int getCount() {
		return imageIds != null ? imageIds.length : 0;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		View vi = view;
		if (view == null) {
			vi = inflater.inflate(R.layout.imagelist_item, viewgroup, false);
		}

		ImageView imageView = (ImageView) vi.findViewById(R.id.mImage);
		// Recycled rows are reused as-is, so the background is reset for every position, not only
		// when a row is inflated.
		imageView.setBackgroundResource(imageIds[i]);


		return vi;
	}
}
