package cn.jalmeria.zstar.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * The picture folder, the exit dialog and the picture share.
 */
public final class AppConfig {
	/**
	 * Folder for saved pictures, ending with "/"; set by initDirectory.
	 */
	public static String imageDir = "";

	/**
	 * Makes the folder under external storage, e.g. "/shoot/cardImages".
	 */
	public static void initDirectory(String dir) {
		// The storage path has no trailing slash, so dir must start with "/": "/shoot/cardImages"
		// gives "<storage>/shoot/cardImages/".
		imageDir = Environment.getExternalStorageDirectory().getPath() + dir + "/";
		// mkdirs also makes missing parents and does nothing when the folder exists.
		new File(imageDir).mkdirs();
	}

	/**
	 * Asks whether to exit; confirming starts ExitActivity, which ends the process.
	 */
	public static void confirmExit(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("温馨提示")
				.setMessage("确定要退出吗？")
				.setPositiveButton("确认", new ExitClickListener(activity))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * The menu's exit entry; there is no settings screen, so it asks to exit.
	 */
	public static void open(Activity activity) {
		confirmExit(activity);
	}

	/**
	 * title is sent as the share text; the subject is always the fixed label.
	 */
	public static void shareImage(String title, String path, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(Intent.EXTRA_TEXT, title);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		// The chooser asks for the receiving app on every share.
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
