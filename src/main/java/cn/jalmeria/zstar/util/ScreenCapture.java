/*
 * Captures the activity's window from the decor view's drawing cache and crops off the status bar
 * strip at the top. It writes the result as a PNG to one fixed file in AppConfig.imageDir, then
 * passes that path to AppConfig.shareImage. Each call overwrites the same file and the static
 * fields.
 */
package cn.jalmeria.zstar.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏
 */
public final class ScreenCapture {
	private static String imagePath;
	private static String shareTitle;
	private static Activity activity;

	/**
	 * 当前的界面截屏并分享
	 */
	public static void captureAndShare(String title, Activity act) {
		activity=act;
		shareTitle = title;
		imagePath = AppConfig.imageDir + "/sqbkjt.png";
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap drawingCache = view.getDrawingCache();

		// 获取状态栏高度
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// frame.top is where the visible area begins below the status bar. For example, 50 on a
		// 1920-pixel-high display gives a crop of rows 50 to 1919, 1870 pixels tall.
		int statusBarHeight = frame.top;
		Log.i("TAG", "" + statusBarHeight);

		// 获取屏幕长和高
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		// 去掉状态栏
		Bitmap bitmap = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, width, height
				- statusBarHeight);
		view.destroyDrawingCache();

		// 保存图片
		File file = new File(imagePath);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// PNG is lossless, so Android ignores the quality value 90 here.
			bitmap.compress(CompressFormat.PNG, 90, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// Not reached when writing the file threw, so a stale or missing picture is not shared.
		AppConfig.shareImage(shareTitle, imagePath, activity);
	}

}
