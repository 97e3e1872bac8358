/*
 * Replaces the text of ZYearLove's loveText with rightText indented by two tabs; a null rightText
 * shows as "null".
 */
package cn.jalmeria.zstar;

import android.view.View;

final class YearLoveOtherClickListener implements View.OnClickListener {
    final ZYearLove love;

    YearLoveOtherClickListener(ZYearLove love) {
        super();
        this.love = love;
    }

    @Override
    public final void onClick(View view) {
        love.loveText.setText("\t\t" + love.rightText);
    }
}
