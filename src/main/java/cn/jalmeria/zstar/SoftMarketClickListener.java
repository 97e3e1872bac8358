/*
 * Opens the app store page for the tapped app, building a market URI from its AccountDetail. The
 * position indexes softs.softs directly, so that list must match the adapter's rows.
 */
package cn.jalmeria.zstar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.jalmeria.zstar.model.account.AccountDetail;

final class SoftMarketClickListener implements AdapterView.OnItemClickListener {
	final ZMoreSofts softs;

	SoftMarketClickListener(ZMoreSofts softs) {
		this.softs = softs;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position,
			long id) {
		// The app package is read from getUrl of the AccountDetail at that position.
		Uri uri = Uri.parse("market://details?id="
				+ ((AccountDetail) softs.softs.get(position))
						.getUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// startActivity throws ActivityNotFoundException when no installed app handles market
		// URIs; it is caught so the tap ends with a toast instead of a crash.
		try {
			softs.ownerActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(softs.ownerActivity, "未找到应用市场", Toast.LENGTH_LONG).show();
		}
	}
}
