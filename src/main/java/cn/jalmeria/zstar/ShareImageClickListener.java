/*
 * Shares the image file at savePath once DownloadImgTask has set a bitmap; before that it shows a
 * waiting toast instead.
 */
package cn.jalmeria.zstar;

import android.view.View;
import android.widget.Toast;

import cn.jalmeria.zstar.util.AppConfig;

final class ShareImageClickListener implements View.OnClickListener {
	private final ZShopImgActivity activity;

	ShareImageClickListener(ZShopImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (null != activity.bitmap) {
			AppConfig.shareImage("分享糗事大王图片", activity.savePath, activity);
		} else {
			Toast.makeText(activity, "正在获取图片中...", Toast.LENGTH_LONG)
					.show();
		}
	}

}
