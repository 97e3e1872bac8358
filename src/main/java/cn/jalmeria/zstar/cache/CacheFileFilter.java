/*
 * Accepts only file names that begin with "cache_", in any directory.
 */
package cn.jalmeria.zstar.cache;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter
  implements FilenameFilter
{
  @Override
  public final boolean accept(File dir, String name)
  {
    return name.startsWith("cache_");
  }
}
