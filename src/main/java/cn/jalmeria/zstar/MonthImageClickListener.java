/*
 * Creates a new ZImageChoise on the ZMonth fragment's activity and shows it each time the bound
 * view is clicked.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class MonthImageClickListener implements View.OnClickListener {
	final ZMonth month;
	MonthImageClickListener(ZMonth month) {
		this.month = month;
	}
	@Override
	public void onClick(View v) {
		ZImageChoise choise = new ZImageChoise(month.getActivity());
		choise.show();
	}
	
	
}
