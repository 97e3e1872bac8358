/*
 * Shows weekly forecast rows from a list of maps, each row taking its lucky text, indented content
 * and star rating from the keys luckly, weekcontext and ratingBar1. setItems swaps the list and
 * refreshes, and getItems returns it. A fresh row view and WeekViewHolder are built on every
 * getView call.
 */
package cn.jalmeria.zstar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

final class WeekAdapter extends BaseAdapter {
	private Context context = null;

	private List items;
	
	@SuppressWarnings("rawtypes")
	public List getItems() {
		return items;
	}

	@SuppressWarnings("rawtypes")
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	final ZMonth month;

	public WeekAdapter(ZMonth t, Context a) {
		this.month = t;
		context = a;
	}
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * holder, currentItem and rowView are fields overwritten by each getView call, so they always
	 * refer to the last row built.
	 */
	WeekViewHolder holder = null;
	// 记录当前处理的Item
	 Map currentItem;
	ViewGroup rowView;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		holder = new WeekViewHolder(this);

		rowView = (ViewGroup) layoutInflater.inflate(R.layout.weeklylist, null);
		holder.luckyText = (TextView) rowView.findViewById(R.id.luckly);
		holder.contextText = (TextView) rowView.findViewById(R.id.weekcontext);
		holder.ratingBar = (RatingBar) rowView.findViewById(R.id.ratingBar1);
		holder.linearLayout = (LinearLayout) rowView.findViewById(R.id.linear);
		rowView.setTag(holder);
		
		currentItem = (Map) items.get(position);
		holder.luckyText.setText((CharSequence) (currentItem.get("luckly")));
		holder.contextText.setText("\t\t"+(String) currentItem.get("weekcontext"));
		// The rating is stored as a string and parsed, so "3.5" gives three and a half stars; a
		// missing or non-numeric value makes parseFloat throw.
		holder.ratingBar.setRating(Float.parseFloat((String) currentItem.get("ratingBar1")));
		return rowView;
	}
}
