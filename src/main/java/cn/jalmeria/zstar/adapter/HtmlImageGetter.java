/*
 * Fetches an HTML image source synchronously on the calling thread, decodes the stream into a
 * Drawable and sets its bounds to its intrinsic size. Any exception returns null, including the
 * one thrown when a decode that returned null reaches setBounds.
 */
package cn.jalmeria.zstar.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.InputStream;
import java.net.URL;

final class HtmlImageGetter implements Html.ImageGetter {
	final ArticleAdapter owner;

    HtmlImageGetter(ArticleAdapter owner) {
		this.owner = owner;
	}

	public final Drawable getDrawable(String source) {
		Drawable drawable = null;
		InputStream is = null;
		try {
			URL url = new URL(source);
			is = (InputStream) url.getContent();
			drawable = Drawable.createFromStream(is, "src");
			is.close();
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
			        drawable.getIntrinsicHeight());
		} catch (Exception e) {
			drawable = null;
		}
		return drawable;
	}
};
