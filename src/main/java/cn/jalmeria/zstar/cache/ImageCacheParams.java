/*
 * Default settings for CardDatabase: PNG at quality 70, a 20 MiB (20971520-byte) disk cache and a
 * 5 MiB memory cache, both enabled. Disk setup is deferred, and getInstance overwrites the memory
 * size.
 */
package cn.jalmeria.zstar.cache;

import android.graphics.Bitmap;

public final class ImageCacheParams
{
  public Bitmap.CompressFormat compressFormat = CardDatabase.DEFAULT_COMPRESS_FORMAT;
  public int compressQuality = 70;
  public int diskCacheSize = 20971520;
  public boolean diskCacheEnabled = true;
  public boolean initDiskCacheOnCreate = false;
  public int memoryCacheSize = 5242880;
  public boolean memoryCacheEnabled = true;
  public String uniqueName;

  public ImageCacheParams(String uniqueName)
  {
    this.uniqueName = uniqueName;
  }
}
