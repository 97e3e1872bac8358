package cn.jalmeria.zstar.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jalmeria.zstar.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads pictures from http URLs. A size of 0 or less decodes them at full size.
 */
public class ImageLoaderImpl extends ImageResizer {

	public ImageLoaderImpl(Context context, int imageSize) {
		super(context, imageSize);
	}

	/**
	 * Downloads into a temporary file and decodes it; null when the download fails.
	 */
	@Override
	protected Bitmap processBitmap(Object data) {
		File file = null;
		try {
			// createTempFile always makes a new file, so parallel downloads never write into the
			// same one.
			file = File.createTempFile("download", null, context.getCacheDir());
			// data's text is the URL; a null or malformed one throws an IOException and so returns
			// null.
			HttpURLConnection connection = (HttpURLConnection) new URL(String.valueOf(data)).openConnection();
			// On HTTP error codes such as 404 this throws an IOException, so those downloads
			// return null too.
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
				connection.disconnect();
			}
			if (imageWidth > 0) {
				return decodeSampledBitmapFromFile(file.getPath(), imageWidth, imageHeight);
			}
			return BitmapFactory.decodeFile(file.getPath());
		} catch (IOException e) {
			Logger.debug("ImageLoaderImpl", "processBitmap - " + e);
			return null;
		} finally {
			// The file is removed on every path, also after a decode, since the bitmap does not
			// read it again.
			if (file != null) {
				file.delete();
			}
		}
	}
}
