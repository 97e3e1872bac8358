/*
 * Downloads an image over HTTP on a background thread, writes its bytes to the activity's
 * savePath, decodes that file into a Bitmap, and then, on the UI thread, installs it in the
 * ZShopImgActivity's image view, fitted and centred. Progress goes to the activity's progress bar
 * as a running byte count. savePath is both the download target and the decode source, so it must
 * be set before execute is called. Any failure yields a null result, which shows a toast instead
 * of an image.
 */
package cn.jalmeria.zstar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class DownloadImgTask extends AsyncTask {
	final ZShopImgActivity activity;

	DownloadImgTask(ZShopImgActivity activity) {
		this.activity = activity;
	}

	// 取服务器输出的各种信息
	private static void logResponse(HttpResponse response) {
		Header[] allHeaders = response.getAllHeaders();
		for (int i = 0; i < allHeaders.length; i++) {
			Header header = allHeaders[i];
			Log.i("DownloadImgTask", "name[" + header.getName() + "]value["
					+ header.getValue() + "]");
		}
		Log.i("DownloadImgTask", String.valueOf(response.getParams()));
		Log.i("DownloadImgTask", String.valueOf(response.getLocale()));
	}

	/**
	 * params[0] is the image URL and any further elements are ignored; returns null if the request
	 * throws, the entity has no content stream, or the saved file cannot be decoded.
	 */
	private Bitmap downloadBitmap(String... params) {
		Log.i("DownloadImgTask", "doInBackground:" + params[0]);
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(params[0]);

		Bitmap result = null;
		FileOutputStream out = null;
		InputStream inputStream = null;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			logResponse(response);
			HttpEntity entity = response.getEntity();
			Log.i("DownloadImgTask", "content length=" + entity.getContentLength());
			inputStream = entity.getContent();
			if (null == inputStream) {
				return result;
			}
			// Copies in 128-byte chunks and length is cumulative, so progress values are totals:
			// three full reads report 128, 256, then 384.
			byte[] buffer = new byte[128];
			out = new FileOutputStream(activity.savePath);
			int length = 0;
			int len;
			while (-1 != (len = inputStream.read(buffer))) {
				out.write(buffer, 0, len);
				length += len;
				publishProgress(new Integer[] { length });
			}

			// Decoding from the written file means the bytes are already on disk by the time
			// bitmap is set, which ShareImageClickListener relies on.
			result = BitmapFactory.decodeFile(activity.savePath);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on success, on the early return and after a caught exception alike.
			try {
				if (null != out)
					out.close();
				if (null != inputStream)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return downloadBitmap((String[]) params);
	}

	@Override
	protected void onCancelled() {
		Log.i("DownloadImgTask", "DownloadImgTask cancel...");
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		Log.i("DownloadImgTask", "onPostExecute");
		if (null != bitmap) {
			activity.bitmap=bitmap;
			activity.imageView.setImageBitmap(activity.bitmap);
			activity.imageView.setOnTouchListener(activity);
			// Device width and height are stored on the activity before fitToScreen and
			// centerImage run; the matrix they leave is applied last.
			activity.displayMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(activity.displayMetrics);
			activity.mDeviceWidth = activity.displayMetrics.widthPixels;
			activity.mDeviceHeight = activity.displayMetrics.heightPixels;
			ZShopImgActivity.fitToScreen(activity);
			activity.centerImage();
			activity.imageView.setImageMatrix(activity.matrix);
		} else {
			Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
		}
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onProgressUpdate(Object... values) {
		Integer[] progress = (Integer[]) values;
		activity.progressBar.setProgress(progress[0]);
	}

}
