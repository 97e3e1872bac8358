/*
 * Dialog button handler that starts ExitActivity from the given activity with the int extra "flag"
 * set to 88. It ignores which button was pressed, so every click does the same.
 */
package cn.jalmeria.zstar.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.jalmeria.zstar.ExitActivity;

final class ExitClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	ExitClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent();
		intent.setClass(activity, ExitActivity.class);
		// Clears the activities above an existing ExitActivity.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("flag", 88);
		activity.startActivity(intent);

	}
}
