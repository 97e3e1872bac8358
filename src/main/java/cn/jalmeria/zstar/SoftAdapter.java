/*
 * Lists AccountDetail entries, showing for each an icon decoded from the asset path returned by
 * getIcon, plus its name and description. setItems swaps the list and refreshes; the list must
 * hold AccountDetail objects, since getView casts each one.
 */
package cn.jalmeria.zstar;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalmeria.zstar.model.account.AccountDetail;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

final class SoftAdapter extends BaseAdapter {
	final ZMoreSofts softs;
	private List items;

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	private LayoutInflater inflater;
	private Activity activity;

	public SoftAdapter(ZMoreSofts softs, Activity a) {
		this.softs = softs;
		activity = a;
		inflater = LayoutInflater.from(a);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		View vi = view;
		if (view == null)
			vi = inflater.inflate(R.layout.soft_item, viewgroup, false);

		ImageView img_icon = (ImageView) vi.findViewById(R.id.mIcon);
		TextView txt_name = (TextView) vi.findViewById(R.id.mName);
		TextView txt_desc = (TextView) vi.findViewById(R.id.mDesc);


		AccountDetail detail = ((AccountDetail) items.get(i));
		
		InputStream in = null;
		// If the asset cannot be opened, the exception is logged and in stays null; decodeStream
		// then returns null, leaving the icon empty instead of stale from a recycled row.
		try {
			in = activity.getAssets().open(detail.getIcon());
		} catch (IOException e) {
			e.printStackTrace();
		}
		img_icon.setImageBitmap(BitmapFactory
				.decodeStream(in));
		// Closed right after decoding, since the bitmap no longer needs the stream.
		try {
			if (in != null)
				in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		txt_name.setText(detail.getName());
		txt_desc.setText(detail.getDescription());

		return vi;
	}
}
