/*
 * Follows the launcher chain by intents alone: ExitActivity must start the welcome screen, and
 * after two seconds of virtual time the welcome screen must start FragmentTabsPager. The main
 * screen's six radio labels and the pager's page count are then checked.
 */
package cn.jalmeria.zstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends SiteTest {

	@Test
	public void launcherOpensWelcomeThenMainScreen() {
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
		Intent welcomeIntent = shadowOf(exit).getNextStartedActivity();
		assertEquals(ZWelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());

		ZWelcomeActivity welcome = Robolectric.buildActivity(ZWelcomeActivity.class, welcomeIntent).setup().get();
		// Runs the welcome screen's delayed posts; without this, getNextStartedActivity finds
		// nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent mainIntent = shadowOf(welcome).getNextStartedActivity();
		assertEquals(FragmentTabsPager.class.getName(), mainIntent.getComponent().getClassName());

		FragmentTabsPager main = Robolectric.buildActivity(FragmentTabsPager.class, mainIntent).setup().get();
		// Button order matches label order and pager position, so index i is tab i.
		int[] buttons = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6 };
		String[] labels = { "今日", "明日", "本周", "本月", "年度", "爱情" };
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(labels[i], ((RadioButton) main.findViewById(buttons[i])).getText().toString());
		}
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertNotNull(pager);
		// One pager page per radio button.
		assertEquals(6, pager.getAdapter().getCount());
	}
}
