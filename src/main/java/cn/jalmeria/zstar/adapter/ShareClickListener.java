/*
 * On tap, reads the ProfileInfo at the stored position from the adapter's current items and passes
 * its text to ScreenCapture.captureAndShare.
 */
package cn.jalmeria.zstar.adapter;

import android.app.Activity;
import android.view.View;

import cn.jalmeria.zstar.model.ProfileInfo;
import cn.jalmeria.zstar.util.ScreenCapture;

final class ShareClickListener implements View.OnClickListener {
	
	final ArticleAdapter owner;
	
	ShareClickListener(ArticleAdapter owner, int position) {
		this.owner = owner;
        this.position = position;
	}
	
    private final int position;
	
	public final void onClick(View v) {
		String content = ((ProfileInfo)owner.items.get(position)).getContent();
		// The cast throws unless the adapter's context is an Activity.
		ScreenCapture.captureAndShare(content, (Activity)owner.context);
	}
}
