/*
 * Feeds ZYear's list rows from a list of maps, reusing the weeklylist layout and the same
 * "luckly", "weekcontext" and "ratingBar1" keys as the weekly list. setItems swaps the list and
 * notifies observers, and getCount reports zero while the list is null. getView inflates a new row
 * on every call, fills a YearViewHolder, tags the row with it and binds the record at that
 * position.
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

final class YearListAdapter extends BaseAdapter {
    final ZYear year;

    private Context context = null;
    /**
     * Record, holder and row of the most recent getView call only; every call replaces them.
     */
    Map currentRecord;
    YearViewHolder holder = null;
    ViewGroup itemView;
    private List items;

    public YearListAdapter(ZYear year, Context context) {
        super();
        this.year = year;
        this.context = context;
    }

    public final List getItems() {
        return items;
    }

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position rather than the record; the data itself is reached through
        // getItems.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        holder = new YearViewHolder(this);
        itemView = ((ViewGroup) inflater.inflate(R.layout.weeklylist, null));
        holder.luckyText = ((TextView) itemView.findViewById(R.id.luckly));
        holder.contextText = ((TextView) itemView.findViewById(R.id.weekcontext));
        holder.ratingBar = ((RatingBar) itemView.findViewById(R.id.ratingBar1));
        holder.linearLayout = ((LinearLayout) itemView.findViewById(R.id.linear));
        itemView.setTag(holder);
        currentRecord = ((Map) items.get(position));
        holder.luckyText.setText(((CharSequence) currentRecord.get("luckly")));
        // The content is indented by two tabs; a missing key shows as "null".
        holder.contextText.setText("\t\t" + ((String) currentRecord.get("weekcontext")));
        // The value must parse as a float: "4" sets a rating of 4, while null or non-numeric text
        // throws.
        holder.ratingBar.setRating(Float.parseFloat(((String) currentRecord.get("ratingBar1"))));
        return itemView;
    }
}
