/*
 * The memory layer of CardDatabase, an LruCache weighed in bytes, so maxSize caps total pixel
 * bytes. For example, 100 rows of 400 bytes weigh 40000.
 */
package cn.jalmeria.zstar.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache
  {
    final CardDatabase cache;

    BitmapLruCache(CardDatabase cache, int maxSize)
    {
      super(maxSize);
      this.cache = cache;
    }

    // size of an entry is the bitmap's byte count
    @Override
    protected final int sizeOf(Object key, Object value)
    {
      Bitmap bitmap = (Bitmap)value;
      return bitmap.getRowBytes() * bitmap.getHeight();
    }
  }
