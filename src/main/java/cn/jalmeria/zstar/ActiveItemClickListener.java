/*
 * Opens DetailsActivity when a row of CopyOfzActive8hr's list is tapped, passing the adapter's
 * whole item collection plus the tapped position so the details screen can find that entry.
 */
package cn.jalmeria.zstar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ActiveItemClickListener implements AdapterView.OnItemClickListener {
	final CopyOfzActive8hr activity;

	ActiveItemClickListener(CopyOfzActive8hr activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position,
			long id) {
		Intent intent = new Intent(activity, DetailsActivity.class);
		intent.putExtra("SERIALIZABLE",
				activity.adapter.getItems());
		intent.putExtra("POSITION", position);
		activity.startActivity(intent);
	}
}
