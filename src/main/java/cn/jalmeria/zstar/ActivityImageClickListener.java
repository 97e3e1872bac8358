/*
 * Click handler that builds a new ZImageChoise on the zActive8hr fragment's host activity and
 * shows it on each tap.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class ActivityImageClickListener implements View.OnClickListener {
    final zActive8hr active8hr;

    ActivityImageClickListener(zActive8hr active8hr) {
        super();
        this.active8hr = active8hr;
    }

    @Override
    public final void onClick(View view) {
        new ZImageChoise(active8hr.getActivity()).show();
    }
}
