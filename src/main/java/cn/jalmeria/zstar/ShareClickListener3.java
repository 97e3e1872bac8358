package cn.jalmeria.zstar;

import android.view.View;

import cn.jalmeria.zstar.util.ScreenCapture;

/**
 * Captures the screen and shares it, labelled with the current item's hometown.
 */
final class ShareClickListener3 implements View.OnClickListener {
    final DetailActivity activity;

    ShareClickListener3(DetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ScreenCapture.captureAndShare(activity.item.getHometown(), activity);
    }
}
