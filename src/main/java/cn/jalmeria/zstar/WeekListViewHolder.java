/*
 * Caches the four views found in one weeklylist row; WeekListAdapter.getView fills it and stores
 * it as the row's tag.
 */
package cn.jalmeria.zstar;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

final class WeekListViewHolder {
    TextView luckyText;
    TextView contextText;
    RatingBar ratingBar;
    LinearLayout linearLayout;
    final WeekListAdapter adapter;

    WeekListViewHolder(WeekListAdapter adapter) {
        this.adapter = adapter;
    }
}
