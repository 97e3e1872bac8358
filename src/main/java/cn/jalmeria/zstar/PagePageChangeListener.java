/*
 * Reloads DetailsActivity's comment section each time the pager selects an item. onPageSelected
 * clears the old comments, reads the selected item's title, shows it after a fixed prefix and
 * binds the item. It then starts a new DetailsDocumentTask on that title's comment URL and shows
 * the loading dialog. The footer is reset if it is already attached and added to the list
 * otherwise.
 */
package cn.jalmeria.zstar;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import cn.jalmeria.zstar.model.ProfileInfo;
import cn.jalmeria.zstar.util.UrlData;

final class PagePageChangeListener implements ViewPager.OnPageChangeListener {
    final DetailsActivity activity;

    PagePageChangeListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.commentAdapter.setItems(null);
        activity.loadTask = new DetailsDocumentTask(activity, (byte) 0);
        // The title must be set before execute builds the comment URL from it, or the previous
        // item's comments would load.
        activity.title = ((ProfileInfo) activity.items.get(position)).getTitle();
        activity.titleView.setText("\u7cd7\u4e8b" + activity.title);
        activity.bindItem(position);
        activity.loadTask.execute(new String[]{UrlData.commentUrl + activity.title});
        DetailsActivity.showLoading(activity, activity.loadingDialog);
        if (activity.footerAdded) {
            DetailsActivity.resetFooter(activity);
        } else {
            activity.commentList.addFooterView(activity.footerView);
        }
        // Tell the user when the first or last page has been reached
        if (position == activity.items.size() - 1) {
            // With a single item, position 0 is also the last index, so only this message appears.
            Toast.makeText(activity, "\u540e\u9762\u6ca1\u6709\u4e86", Toast.LENGTH_SHORT).show();
        } else if (position == 0) {
            Toast.makeText(activity, "\u524d\u9762\u6ca1\u6709\u4e86", Toast.LENGTH_SHORT).show();
        }
    }
}
