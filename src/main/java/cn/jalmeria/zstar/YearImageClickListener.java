/*
 * Click handler that builds a new ZImageChoise on ZYear's host activity and shows it on each tap.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class YearImageClickListener implements View.OnClickListener {
    final ZYear year;

    YearImageClickListener(ZYear year) {
        super();
        this.year = year;
    }

    @Override
    public final void onClick(View view) {
        new ZImageChoise(year.getActivity()).show();
    }
}
