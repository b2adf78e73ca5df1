/*
 * Checks the normal launch path from end to end. SplashActivity, backed by the local test server,
 * must start MainActivity without any toast. MainActivity built from that intent must then show
 * the five tab buttons with the map tab current.
 */
package com.sysazo.renrenwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sysazo.renrenwan.activity.MainActivity;
import com.sysazo.renrenwan.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherReadsSitesAndOpensMainWithTheMapTab() throws Exception {
		TestSupport.server();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// A one-slot array lets the lambda hand out the intent it polled.
		Intent[] next = new Intent[1];
		TestSupport.await(() -> {
			// Each poll advances the main looper by half a second, so the splash's delay passes
			// within a few polls.
			shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
			return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
		});
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		// the site list came back: no network error toast
		assertNull(ShadowToast.getTextOfLatestToast());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		int[] buttons = { R.id.radio_button, R.id.radio_button0, R.id.radio_button1, R.id.radio_button2,
				R.id.radio_button3 };
		for (int id : buttons) {
			assertNotNull(main.findViewById(id));
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		}
		assertEquals(0, ((TabActivity) main).getTabHost().getCurrentTab());
		// The current tab's button is disabled and shows the map_ax drawable, while the other
		// buttons stay enabled.
		assertFalse(main.findViewById(R.id.radio_button).isEnabled());
		assertEquals(R.drawable.map_ax, shadowOf(main.findViewById(R.id.radio_button).getBackground()).getCreatedFromResId());
		assertTrue(main.findViewById(R.id.radio_button0).isEnabled());
	}
}
