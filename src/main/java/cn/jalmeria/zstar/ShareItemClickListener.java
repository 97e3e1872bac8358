package cn.jalmeria.zstar;

import android.view.View;

import cn.jalmeria.zstar.model.ProfileInfo;
import cn.jalmeria.zstar.util.ScreenCapture;

/**
 * Shares a screen capture labelled with the text of the item at a fixed index.
 */
final class ShareItemClickListener implements View.OnClickListener {
    final DetailsActivity activity;
    private final int index;

    ShareItemClickListener(DetailsActivity activity, int index) {
        super();
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // The index was fixed when the listener was made, so a changed items list can point to
        // another item or go out of range.
        ScreenCapture.captureAndShare(((ProfileInfo) activity.items.get(index)).getContent(), activity);
    }
}
