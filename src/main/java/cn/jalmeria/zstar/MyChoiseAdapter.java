/*
 * Backs a list with one text row per string in items, inflating starlist_item only when no
 * recycled row is offered. Positions double as ids, and while items is null the count is zero, so
 * no rows are requested.
 */
package cn.jalmeria.zstar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class MyChoiseAdapter extends BaseAdapter {
	final ZMyChoise choise;
	private LayoutInflater inflater;
	private Activity activity;
	private String[] items;
	
	public void setItems(String[] items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public MyChoiseAdapter(ZMyChoise choise, Activity a) {
		this.choise = choise;
		activity = a;
		this.inflater = LayoutInflater.from(a);
	}

	@Override
	public int getCount() {
		return items != null ? items.length : 0;
	}

	@Override
	public Object getItem(int i) {
		return items[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		View vi = view;
		if (view == null) {
			vi = inflater.inflate(R.layout.starlist_item, viewgroup, false);
		}

		TextView text = (TextView) vi.findViewById(R.id.mItem);
		// Text is set on every call so a recycled row shows the current item rather than its old
		// one.
		text.setText(items[i]);

		return vi;
	}
}
