package cn.jalmeria.zstar;

import android.view.View;

import cn.jalmeria.zstar.util.ScreenCapture;

/**
 * Captures the screen and shares it, labelled with the current item's text.
 */
final class ShareDetailClickListener implements View.OnClickListener {
    final DetailActivity activity;

    ShareDetailClickListener(DetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // activity.item is read at click time, so the label follows whatever item the activity
        // holds then.
        ScreenCapture.captureAndShare(activity.item.getContent(), activity);
    }
}
