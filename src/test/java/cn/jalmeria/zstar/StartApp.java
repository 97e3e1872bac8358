/*
 * Drives the app's real start chain one step at a time. ExitActivity is built first, and the
 * intent it starts builds the welcome screen. Virtual time is then advanced so the welcome
 * screen's delayed start fires, and the intent that produces builds the tabbed main screen. Once
 * tab 0 shows content, the visible view tree is printed and the decor view is rendered into a PNG.
 */
package cn.jalmeria.zstar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app in Robolectric against the stand-in site, from the
 * launcher to the today tab, prints the texts on screen and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends SiteTest {

	@Test
	public void start() throws IOException {
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
		Intent welcome = shadowOf(exit).getNextStartedActivity();
		ZWelcomeActivity welcomeActivity = Robolectric.buildActivity(ZWelcomeActivity.class, welcome).setup().get();
		// Moves Robolectric's main-looper clock forward two seconds so delayed posts due within
		// that time run; a start scheduled later would leave the next intent null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(welcomeActivity).getNextStartedActivity();
		FragmentTabsPager main = Robolectric.buildActivity(FragmentTabsPager.class, next).setup().get();
		// Blocks until tab 0's content is visible, so the printout and picture show loaded pages
		// rather than the loading state.
		shownTab(main, 0);
		printTexts(main.getWindow().getDecorView());

		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// directory does not exist.
		try (OutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/start.png");
	}

	/**
	 * Walks depth-first. A view with no visible rectangle is skipped along with its whole subtree.
	 * A rating prints as a truncated star count, so 3.5 prints ★3, and empty TextViews print
	 * nothing.
	 */
	static void printTexts(View view) {
		if (!view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof RatingBar) {
			System.out.println("★" + (int) ((RatingBar) view).getRating());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText().toString().trim());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
