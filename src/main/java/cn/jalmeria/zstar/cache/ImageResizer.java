/*
 * Decodes bitmaps scaled down toward a square target size, either from app resources through
 * processBitmap or from a file through decodeSampledBitmapFromFile. Both paths decode twice: first
 * only the bounds, then the pixels with the sample size from calculateInSampleSize.
 */
package cn.jalmeria.zstar.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Config;

import cn.jalmeria.zstar.log.Logger;

public class ImageResizer extends ImageLoader
{
  /**
   * Both are set from the single imageSize, so the target is always square.
   */
  protected int imageWidth;
  protected int imageHeight;

  public ImageResizer(Context context, int imageSize)
  {
    super(context);
    this.imageWidth = imageSize;
    this.imageHeight = imageSize;
  }

  // Raises the sample size until the decoded pixel count is at most twice the requested one
  private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
  {
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;
    // An image already within both limits keeps a sample size of 1 and decodes at full size.
    if ((height > reqHeight) || (width > reqWidth))
    {
      // Example: width 3000, height 100, target 100x100. The start value is round(100/100) = 1.
      // The pixel cap is 20000 against 300000 total pixels, and the loop passes 1, 2 and 3,
      // stopping at 4 where 300000/16 = 18750.
      if (width > height)
        inSampleSize = Math.round((float) height / reqHeight);
      else
        inSampleSize = Math.round((float) width / reqWidth);
      float totalPixels = height * width;
      float totalReqPixelsCap = reqWidth * reqHeight * 2;
      // If rounding gave 0, the division yields infinity, so the loop lifts inSampleSize to at
      // least 1.
      for (; totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap; inSampleSize++);
      return inSampleSize;
    }
    return inSampleSize;
  }

  /**
   * Being static synchronized, calls lock the class, so decodes from different threads run one at
   * a time.
   */
  public static synchronized Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // In the bounds pass, only outWidth and outHeight are filled, and no pixel memory is
    // allocated.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filename, options);
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(filename, options);
  }

  @Override
  protected Bitmap processBitmap(Object data)
  {
    // data must be an Integer resource id or its decimal string; anything else makes parseInt
    // throw NumberFormatException.
    int resId = Integer.parseInt(String.valueOf(data));
    if (Config.DEBUG)
      Logger.debug("ImageWorker", "processBitmap - " + resId);
    Resources resources = this.context.getResources();
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(resources, resId, options);
    options.inSampleSize = calculateInSampleSize(options, this.imageWidth, this.imageHeight);
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeResource(resources, resId, options);
  }
}
