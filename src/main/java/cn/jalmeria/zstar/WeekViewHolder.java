/*
 * Holds one row's widgets and its WeekAdapter; the adapter's getView looks them up and fills these
 * fields.
 */
package cn.jalmeria.zstar;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

final class WeekViewHolder {
	final WeekAdapter adapter;

	WeekViewHolder(WeekAdapter adapter) {
		this.adapter = adapter;
	}

	TextView luckyText;

	LinearLayout linearLayout;

	RatingBar ratingBar;

	TextView contextText;
}
