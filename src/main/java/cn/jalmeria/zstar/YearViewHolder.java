/*
 * Caches the four views of one weeklylist row; YearListAdapter.getView fills it and stores it as
 * the row's tag.
 */
package cn.jalmeria.zstar;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

final class YearViewHolder {
    TextView luckyText;
    TextView contextText;
    RatingBar ratingBar;
    LinearLayout linearLayout;
    final YearListAdapter adapter;

    YearViewHolder(YearListAdapter adapter) {
        this.adapter = adapter;
    }
}
