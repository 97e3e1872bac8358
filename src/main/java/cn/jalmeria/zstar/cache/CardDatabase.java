/*
 * A two-level bitmap cache with a byte-weighed LruCache in memory and a DiskCache on storage; each
 * layer exists only when its ImageCacheParams flag is set. getInstance keeps one shared instance
 * on DemoApplication and sizes the memory layer from the device memory class when it first creates
 * it. addBitmapToCache writes to both layers, while getBitmapFromMemory and getBitmapFromDisk each
 * read a single layer.
 */
package cn.jalmeria.zstar.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.util.Config;

import cn.jalmeria.zstar.DemoApplication;
import cn.jalmeria.zstar.log.Logger;

import java.io.File;

public final class CardDatabase
{
  static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
  /**
   * Either layer stays null when its flag is off, and every method checks for null before using
   * it.
   */
  private DiskCache diskCache;
  private LruCache memoryCache;

  private CardDatabase(Context context, ImageCacheParams cacheParams)
  {
    File cacheDir = DiskCache.getDiskCacheDir(context, cacheParams.uniqueName);
    if (cacheParams.diskCacheEnabled)
    {
      this.diskCache = DiskCache.openCache(cacheDir, cacheParams.diskCacheSize);
      this.diskCache.setCompressParams(cacheParams.compressFormat, cacheParams.compressQuality);
      // The default params leave this false, so the disk cache is not initialized here.
      if (cacheParams.initDiskCacheOnCreate)
        this.diskCache.initialize();
    }
    if (cacheParams.memoryCacheEnabled)
      this.memoryCache = new BitmapLruCache(this, cacheParams.memoryCacheSize);
  }

  public static CardDatabase getInstance(DemoApplication app, String uniqueName)
  {
	  ImageCacheParams cacheParams = new ImageCacheParams(uniqueName);
	  // An existing shared instance is returned as is, so uniqueName and the params only take
	  // effect on the first call.
	  CardDatabase imageCache = DemoApplication.getStreetCards();
    if (imageCache == null)
    {
      Context appContext = DemoApplication.instance;
      int memoryClass;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
        memoryClass = ((ActivityManager)appContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
      else
        memoryClass = 16;
      // a third of the memory class, in bytes
      cacheParams.memoryCacheSize = (1048576 * memoryClass / 3);
      // With a memory class of 48, the size set above is 1048576 * 48 / 3 = 16777216 bytes.
      imageCache = new CardDatabase(app, cacheParams);
      DemoApplication.setStreetCards(imageCache);
    }
    return imageCache;
  }

  public final Bitmap getBitmapFromMemory(String key)
  {
    if (this.memoryCache != null)
    {
      // LruCache.get also marks a hit as most recently used, so frequently read bitmaps survive
      // eviction longer.
      Bitmap bitmap = (Bitmap)this.memoryCache.get(key);
      if (bitmap != null)
      {
        if (Config.DEBUG)
          Logger.debug("ImageCache", "Memory cache hit");
        return bitmap;
      }
    }
    // Also reached when the memory layer is disabled, so null does not mean the disk layer lacks
    // the key.
    return null;
  }

  public final void addBitmapToCache(String key, Bitmap bitmap)
  {
    if ((key == null) || (bitmap == null))
      return;
    // A key already present in a layer is left alone there, so a later bitmap never replaces an
    // earlier one under the same key.
    if ((this.memoryCache != null) && (this.memoryCache.get(key) == null))
      this.memoryCache.put(key, bitmap);
    if ((this.diskCache != null) && (!this.diskCache.containsKey(key)))
      this.diskCache.put(key, bitmap);
  }

  public final Bitmap getBitmapFromDisk(String key)
  {
    if (this.diskCache != null)
      return this.diskCache.get(key);
    return null;
  }
}
