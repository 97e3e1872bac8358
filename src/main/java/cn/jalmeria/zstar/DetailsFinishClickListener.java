/*
 * Click handler that closes DetailsActivity by calling its finish method whenever the attached
 * view is tapped.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class DetailsFinishClickListener implements View.OnClickListener {
    final DetailsActivity activity;

    DetailsFinishClickListener(DetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
