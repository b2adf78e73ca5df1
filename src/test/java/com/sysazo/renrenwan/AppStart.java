/*
 * Starts the app inside Robolectric against a local StubServer. It points the app's config URL at
 * the server, builds the splash activity, and polls for the activity it starts, then builds that
 * one from the same Intent. For a TabActivity it also builds the current tab's activity by hand.
 * It prints the visible texts of each screen, then draws the screen, with the tab's screen placed
 * over the tab content area, into one PNG.
 */
package com.sysazo.renrenwan;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.sysazo.renrenwan.activity.SplashActivity;
import com.sysazo.renrenwan.stub.StubServer;

/**
 * Starts the app as its host does: the server stand-in on its default port with the shipped data, the launcher
 * screen, and then the screen it hands over to with the screen of its current tab. Prints the texts shown there
 * and writes a screenshot to target/start.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
	@Test
	public void start() throws Exception {
		// CONFIG_URL is set before any activity is built, so code that reads it from then on uses
		// this server.
		StubServer server = new StubServer(new File("stubs/data")).start(StubServer.DEFAULT_PORT);
		GlobalConstants.CONFIG_URL = server.url();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = null;
		// Polls up to 500 times, each giving 20 ms of real time to background threads and 100 ms
		// of main-looper time, about 10 s of real waiting in all.
		for (int i = 0; i < 500 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			next = shadowOf(splash).getNextStartedActivity();
		}
		Activity main = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		TestSupport.await(() -> true);
		// A real sleep lets background work finish; idle then runs the main-thread tasks it
		// posted.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		View root = main.getWindow().getDecorView();
		System.out.println("screen: " + main.getClass().getSimpleName());
		printTexts(root);
		// Robolectric's TabHost does not launch the tab's screen into the tab content: start it as the host would
		Activity tab = null;
		if (main instanceof TabActivity) {
			TabHost host = ((TabActivity) main).getTabHost();
			// With no current tab spec, content stays null and no tab screen is built.
			Intent content = shadowOf(host).getCurrentTabSpec() == null ? null
					: shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
			if (content != null) {
				tab = Robolectric.buildActivity(
						Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content)
						.setup().get();
				TestSupport.await(() -> true);
				Thread.sleep(1000);
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("tab: " + tab.getClass().getSimpleName());
				printTexts(tab.getWindow().getDecorView());
			}
		}
		// The screenshot matches the display configured by the w360dp-h640dp qualifiers, in
		// pixels.
		int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
		int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
		// Measured and laid out at exactly the display size, so draw fills the whole bitmap.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		root.draw(canvas);
		if (tab != null) {
			// The tab's decor is sized to the tab content area, then drawn translated to that
			// area's position in the window, on top of the main screen's drawing.
			View area = main.findViewById(android.R.id.tabcontent);
			int[] at = new int[2];
			area.getLocationInWindow(at);
			View decor = tab.getWindow().getDecorView();
			decor.measure(View.MeasureSpec.makeMeasureSpec(area.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(area.getHeight(), View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, area.getWidth(), area.getHeight());
			canvas.translate(at[0], at[1]);
			decor.draw(canvas);
		}
		File file = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
		server.stop();
	}

	/**
	 * Depth-first walk: a view that is not VISIBLE is skipped with all its children. Non-empty
	 * text of any TextView, including subclasses such as buttons, is printed with a two-space
	 * indent.
	 */
	private static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
