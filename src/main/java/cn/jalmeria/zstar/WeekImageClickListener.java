/*
 * Creates a new ZImageChoise on the ZWeek fragment's activity and shows it for each click.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class WeekImageClickListener implements View.OnClickListener{
	final ZWeek week;
	WeekImageClickListener(ZWeek week){
		this.week = week;
	}
	@Override
	public void onClick(View v) {
		new ZImageChoise(week.getActivity()).show();
	}
}
