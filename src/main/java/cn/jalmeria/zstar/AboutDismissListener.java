/*
 * Closes the ZAbout dialog it was built with whenever the attached view is tapped.
 */
package cn.jalmeria.zstar;

import android.view.View;

final class AboutDismissListener implements View.OnClickListener {
    final ZAbout dialog;

    AboutDismissListener(final ZAbout dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }
}
