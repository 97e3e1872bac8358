package cn.jalmeria.zstar.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Bitmaps stored as files named "cache_" plus the encoded key. When the files pass maxBytes the
 * least recently used ones are deleted.
 */
public final class DiskCache {
	private final File directory;
	private final long maxBytes;
	private Bitmap.CompressFormat compressFormat = CardDatabase.DEFAULT_COMPRESS_FORMAT;
	/**
	 * Quality runs from 0 to 100, and lossless formats such as PNG ignore it.
	 */
	private int compressQuality = 70;

	private DiskCache(File directory, long maxBytes) {
		this.directory = directory;
		this.maxBytes = maxBytes;
	}

	public static File getDiskCacheDir(Context context, String uniqueName) {
		return new File(context.getCacheDir(), uniqueName);
	}

	/**
	 * Touches no disk; the folder is made by initialize or by the first put. An int caps the limit
	 * at Integer.MAX_VALUE bytes.
	 */
	public static DiskCache openCache(File directory, int maxBytes) {
		return new DiskCache(directory, maxBytes);
	}

	public final void setCompressParams(Bitmap.CompressFormat format, int quality) {
		this.compressFormat = format;
		this.compressQuality = quality;
	}

	/**
	 * Makes the folder; put also makes it when this was not called.
	 */
	public final void initialize() {
		directory.mkdirs();
	}

	private File fileFor(String key) {
		try {
			// Encoding keeps any key to a single file name, e.g. key "a/b" becomes "cache_a%2Fb".
			return new File(directory, "cache_" + URLEncoder.encode(key, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public final boolean containsKey(String key) {
		return fileFor(key).exists();
	}

	public final synchronized void put(String key, Bitmap bitmap) {
		initialize();
		File file = fileFor(key);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(compressFormat, compressQuality, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A half-written file is removed so that get never decodes it, and trim is skipped.
			file.delete();
			return;
		}
		// Runs only after a put that wrote its file, so the new file counts toward the total and,
		// being newest, is deleted last.
		trim();
	}

	public final Bitmap get(String key) {
		File file = fileFor(key);
		if (!file.exists()) {
			return null;
		}
		// Touching the file on read makes trim evict by last use, not by write time.
		file.setLastModified(System.currentTimeMillis());
		return BitmapFactory.decodeFile(file.getPath());
	}

	// deletes the oldest used files until the total is within maxBytes
	private void trim() {
		// listFiles gives null when the folder is missing or cannot be read.
		File[] files = directory.listFiles(new CacheFileFilter());
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		// Oldest first until the total is within maxBytes, e.g. files of 40, 30 and 50 bytes
		// against 100: deleting the 40 leaves 80.
		for (int i = 0; total > maxBytes && i < files.length; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}
}
