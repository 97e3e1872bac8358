/*
 * Supplies images for Html text by downloading each source URL synchronously on the calling thread
 * and decoding the bytes into a Drawable.
 */
package cn.jalmeria.zstar;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.InputStream;
import java.net.URL;

final class DrawableImageGetter implements Html.ImageGetter {
    final DemoingActivity activity;

    DrawableImageGetter(DemoingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Drawable getDrawable(String source) {
        Drawable drawable;
        try {
            InputStream content = (InputStream) new URL(source).getContent();
            drawable = Drawable.createFromStream(content, "src");
            content.close();
            // A Drawable has zero bounds until set, so without this line the image would take no
            // space in the text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        catch(Exception e) {
            // Any failure gives null, including a stream that does not decode, where
            // createFromStream returns null and setBounds then throws.
            drawable = null;
        }

        return drawable;
    }
}
