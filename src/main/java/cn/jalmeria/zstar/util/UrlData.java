/*
 * Holds the site URLs and tab labels used to build page addresses, along with default star and
 * image values. It stores the chosen star type, star name, star icon and image type, each in its
 * own private SharedPreferences file under the key "act". Each save and get pair must use the same
 * file name and key to see each other's value.
 */
package cn.jalmeria.zstar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.jalmeria.zstar.R;

public class UrlData {
	public static String baseUrl = "http://www.qiushibaike.com";
	/**
	 * tabNames and tabPaths are parallel arrays, so index 0 pairs the first label with
	 * "/8hr/10/page/". Both must keep the same length and order.
	 */
	public static String[] tabNames = { "热门", "精华", "真相", "最新" };
	public static String[] tabPaths = { "/8hr/10/page/", "/hot/10/page/",
			"/imgrank/10/page/", "/late/10/page/" };
	public static String commentUrl = "http://m.qiushibaike.com/comment/";
	public static String astroUrl = "http://vip.astro.sina.com.cn/iframe/astro/view";
	public static String defaultStarType = "aries";
	public static String defaultStarName = "白羊座";
	public static int defaultStarIcon = R.drawable.baiyan_up;
	public static int defaultImageRes = R.drawable.bgpic07;

	public static String getStarType(Context ctx) {
		SharedPreferences share = ctx
				.getSharedPreferences("starType", Context.MODE_PRIVATE);
		// This default repeats defaultStarType instead of referring to it, so changing one without
		// the other makes them disagree.
		return share.getString("act", "aries");

	}

	public static void saveStarIcon(Context ctx, int starIcon) {
		SharedPreferences share = ctx
				.getSharedPreferences("starIcon", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putInt("act", starIcon);
		// commit writes synchronously and returns whether it succeeded. That result is dropped
		// here, as in every save method below.
		editor.commit();
	}

	public static void saveStarType(Context ctx, String starType) {
		SharedPreferences share = ctx
				.getSharedPreferences("starType", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("act", starType);
		editor.commit();

	}

	public static String getStarName(Context ctx) {
		SharedPreferences share = ctx
				.getSharedPreferences("starName", Context.MODE_PRIVATE);
		return share.getString("act", "白羊座");

	}

	public static void saveImageType(Context ctx, int imageType) {
		SharedPreferences share = ctx
				.getSharedPreferences("imageType", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putInt("act", imageType);
		editor.commit();
	}

	public static void saveStarName(Context ctx, String starName) {
		SharedPreferences share = ctx
				.getSharedPreferences("starName", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("act", starName);
		editor.commit();

	}

	public static int getStarIcon(Context ctx) {
		SharedPreferences share = ctx
				.getSharedPreferences("starIcon", Context.MODE_PRIVATE);
		return share.getInt("act", R.drawable.baiyan_up);

	}

	public static int getImageType(Context ctx) {
		SharedPreferences share = ctx
				.getSharedPreferences("imageType", Context.MODE_PRIVATE);
		// The default is a drawable resource id matching defaultImageRes, so imageType holds a
		// resource id, not a small index.
		return share.getInt("act", R.drawable.bgpic07);

	}
}
