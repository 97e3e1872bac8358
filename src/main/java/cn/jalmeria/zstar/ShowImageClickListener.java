/*
 * Opens ZShopImgActivity for the image URL given at construction, passing it as the "IMGURL"
 * extra, which the receiver must read under that key.
 */
package cn.jalmeria.zstar;

import android.content.Intent;
import android.view.View;

final class ShowImageClickListener implements View.OnClickListener {
    final DetailActivity activity;
    private final String imageUrl;

    ShowImageClickListener(DetailActivity activity, String imageUrl) {
        super();
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, ZShopImgActivity.class);
        intent.putExtra("IMGURL", imageUrl);
        activity.startActivity(intent);
    }
}
