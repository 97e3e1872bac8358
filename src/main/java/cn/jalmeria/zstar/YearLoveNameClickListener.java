/*
 * Replaces the text of ZYearLove's loveText with leftText indented by two tabs; a null leftText
 * shows as "null".
 */
package cn.jalmeria.zstar;

import android.view.View;

final class YearLoveNameClickListener implements View.OnClickListener {
    final ZYearLove love;

    YearLoveNameClickListener(ZYearLove love) {
        super();
        this.love = love;
    }

    @Override
    public final void onClick(View view) {
        love.loveText.setText("\t\t" + love.leftText);
    }
}
