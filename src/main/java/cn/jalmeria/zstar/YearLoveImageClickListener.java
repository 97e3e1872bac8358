/*
 * Click handler that builds a new ZImageChoise on ZYearLove's host activity and shows it each time
 * the view is tapped.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class YearLoveImageClickListener implements View.OnClickListener {
    final ZYearLove love;

    YearLoveImageClickListener(ZYearLove love) {
        super();
        this.love = love;
    }

    @Override
    public final void onClick(View view) {
        new ZImageChoise(love.getActivity()).show();
    }
}
