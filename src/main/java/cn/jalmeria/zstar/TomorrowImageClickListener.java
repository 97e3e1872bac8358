/*
 * Creates a new ZImageChoise on the ZTomorrow fragment's activity and shows it on every click of
 * the bound view.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class TomorrowImageClickListener implements View.OnClickListener{
	final ZTomorrow tomorrow;
	TomorrowImageClickListener(ZTomorrow tomorrow){
		this.tomorrow = tomorrow;
	}
	@Override
	public void onClick(View v) {
		new ZImageChoise(tomorrow.getActivity()).show();
	}
}
