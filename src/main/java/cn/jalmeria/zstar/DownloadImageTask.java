/*
 * Downloads one image over HTTP on a background thread and shows it in the ShowPicActivity it was
 * built with. doInBackground hands the URL array to downloadBitmap, which logs the response
 * headers through logHeaders, reads the body into memory in 128-byte chunks while publishing a
 * running byte count, and decodes the bytes into a Bitmap. onPostExecute then runs on the UI
 * thread, puts the bitmap into the activity's imageView and hides its progressBar. A protocol or
 * read failure is logged and yields a null bitmap instead of an exception reaching the caller.
 */
package cn.jalmeria.zstar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载图片
 */
final class DownloadImageTask extends AsyncTask {
    private static final String TAG = "DownloadImgTask";

    final ShowPicActivity activity;

    DownloadImageTask(final ShowPicActivity activity) {
        this.activity = activity;
    }

    /**
     * 子线程下载
     */
    private Bitmap downloadBitmap(final String... strings) {
    	// Only strings[0] is used as the URL; any further arguments are ignored.
    	Log.i(TAG, "doInBackground:" + strings[0]);

        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(strings[0]);
        HttpResponse response = null;
        HttpEntity entity = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        Bitmap bt = null;
        InputStream down_stream = null;
        int len = 0;
        int count = 0;
        byte[] buffer = new byte[128];
        try {
            response = httpClient.execute(httpGet);
            logHeaders(response);
            entity = response.getEntity();
            long file_length = entity.getContentLength();
            Log.i(TAG, "content length=" + file_length);

            down_stream = entity.getContent();
            // A response with no body stream returns null, so the image view is later given a null
            // bitmap.
            if (down_stream == null) return bt;

            // 读取服务器返回的图片数据  
            byteArrayOutputStream = new ByteArrayOutputStream();
            while ((len = down_stream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
                count += len;
                // The count is cumulative, e.g. three full reads publish 128, 256, 384;
                // onProgressUpdate ignores these values.
                publishProgress(new Integer[]{count});
            }
            Log.i(TAG, "count=" + count + " length=" + file_length);
            byte[] data = byteArrayOutputStream.toByteArray();

            // decodeByteArray returns null when the bytes are not a decodable image, which reaches
            // onPostExecute the same way as a failure.
            bt = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on every path, including after an exception, and a close
            // failure is only logged.
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (down_stream != null) {
                    down_stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bt;
    }

    /**
     * Writes every header name and value, then the response params and locale, to the log; it
     * changes nothing.
     */
    private static void logHeaders(final HttpResponse response) {
        // 输出响应头  
        Header[] headers = response.getAllHeaders();
        for (int i = 0; i < headers.length; ++i) {
            Header header = headers[i];
            Log.i(TAG, "name[" + header.getName() + "]value[" + header.getValue() + "]");
        }
        Log.i(TAG, String.valueOf(response.getParams()));
        Log.i(TAG, String.valueOf(response.getLocale()));
    }


    @Override
    protected final void onProgressUpdate(final Object... progress) {
    }

    @Override
    protected final Object doInBackground(final Object... strings) {
        // The cast needs execute to be called with a String array, as the varargs array keeps that
        // runtime type; an Object array would throw ClassCastException here.
        return downloadBitmap((String[])strings);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        Bitmap bitmap = (Bitmap) result;
        Log.i(TAG, "onPostExecute");
        activity.imageView.setImageBitmap(bitmap);
        // The progress bar is hidden whether or not a bitmap was produced.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected final void onCancelled() {
        Log.i(TAG, "DownloadImgTask cancel...");
        super.onCancelled();
    }

    @Override
    protected final void onPreExecute() {
    }
}
