/*
 * Downloads an update APK with an HTTP GET into the qumi folder on external storage, then closes
 * the listener's progress dialog and asks the listener to install the file. A non-200 status, an
 * entity with no content stream, or any I/O failure ends in downFail, which closes the dialog and
 * shows a toast on the main thread. The listener's pBar must be set before the thread starts,
 * because both paths use it.
 */
package com.valneno.sdkoffer;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {
	private final String url;
	private final String updateAppName;
	final UpdateConfirmListener listener;
	
	ApkDownloadThread(final UpdateConfirmListener listener, final String url, final String updateAppName) {
		this.listener = listener;
		this.url = url;
		this.updateAppName = updateAppName;
	}

	/**
	 * Compares canonical paths, so ".." and links are resolved first; appending the separator
	 * keeps a sibling folder such as "qumi2" from matching "qumi".
	 */
	private static boolean isInside(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	@Override
	public void run() {
		FileOutputStream fos = null;

		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);

		try {
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException("download failed: " + response.getStatusLine());
			}

			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			InputStream is = entity.getContent();

			if (is != null) {

				File file = new File(
						Environment.getExternalStorageDirectory(),
						"/qumi/" + updateAppName + ".apk");
				// An updateAppName such as "../x" resolves outside the qumi folder and is rejected
				// before any file is opened.
				if (!isInside(new File(
						Environment.getExternalStorageDirectory(),
						"/qumi"), file)) {
					throw new IOException("invalid file name: " + updateAppName);
				}

				// Only the parent folder is created; a file that already exists is truncated by
				// the FileOutputStream below.
				if (!file.exists()) {
					new File(
							Environment.getExternalStorageDirectory(),
							"/qumi").mkdirs();
				}
				fos = new FileOutputStream(file);

				byte[] buf = new byte[1024];
				int ch = -1;
				while ((ch = is.read(buf)) != -1) {
					fos.write(buf, 0, ch);
				}
			}
			// fos stays null only when the entity had no content stream, and that case joins the
			// same failure path.
			if (fos == null) {
				throw new IOException("no content: " + url);
			}
			fos.flush();
			// The stream is closed before installApk so the file is complete when the installer
			// reads it; the finally block closes it again on every path.
			fos.close();
			listener.pBar.cancel(); // 关闭旋转对话框

			listener.installApk();

		} catch (ClientProtocolException e) {
			// ClientProtocolException is caught before IOException because it is a subclass of it.
			downFail();
		} catch (IOException e) {
			Log.e("下载出错", "下载出错");
			downFail();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// 下载失败: 关闭旋转对话框并提示
	private void downFail() {
		listener.pBar.cancel();
		// The toast is posted to the main looper because downFail runs on this download thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(listener.pBar.getContext(), "下载出错",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
