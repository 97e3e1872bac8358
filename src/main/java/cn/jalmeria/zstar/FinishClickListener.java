/*
 * Click handler that ends DetailActivity by calling its finish method whenever the attached view
 * is tapped.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final DetailActivity activity;

    FinishClickListener(DetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
