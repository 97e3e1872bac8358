/*
 * Dismisses the ZMoreSofts it holds whenever the bound view is clicked.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class SoftsDismissClickListener implements View.OnClickListener {
	final ZMoreSofts softs;

	SoftsDismissClickListener(ZMoreSofts softs) {
		this.softs = softs;
	}

	@Override
	public void onClick(View v) {
		softs.dismiss();
	}
}
