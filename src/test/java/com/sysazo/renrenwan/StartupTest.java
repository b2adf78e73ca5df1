/*
 * Tests how SplashActivity picks the current site and moves on, and how MainActivity switches tabs
 * and restores a saved session. The location fix comes from the system property
 * "renrenwan.location" as "latitude,longitude,city", which LocationManagerProxy reads and which is
 * cleared after every test. The splash tests advance the main looper until the splash starts
 * MainActivity. The tab tests compare each button's background resource against the index-aligned
 * BUTTONS, PLAIN, LIT and TAGS tables. Site, token and chat state sit in static GlobalConstants
 * fields and in the "stationinfo" and "userInfo" preferences, which the tests set before building
 * activities.
 */
package com.sysazo.renrenwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.sysazo.renrenwan.activity.LoginAcitivity;
import com.sysazo.renrenwan.activity.MainActivity;
import com.sysazo.renrenwan.activity.SplashActivity;
import com.sysazo.renrenwan.stub.StubServer;
import com.tencent.android.tpush.service.XGPushService;

/** Start-up (SplashActivity) and the tab shell (MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	@After
	public void noFix() {
		// Without this, a later test would get this test's location fix.
		System.clearProperty("renrenwan.location");
	}

	/** Waits out the splash's 2 s and gives the screen it opened. */
	private static Intent next(Activity splash) throws Exception {
		Intent[] next = new Intent[1];
		TestSupport.await(() -> {
			// Half-second steps within await's ten-second real-time limit; the splash needs two
			// simulated seconds.
			shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
			return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
		});
		return next[0];
	}

	@Test
	public void aFixInAListedCityMakesItsSiteCurrentThenMainOpens() throws Exception {
		TestSupport.server();
		System.setProperty("renrenwan.location", "31.2304,121.4737,上海市");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The fix's city "上海市" must select listed site "27", whose name "上海" is shorter than the
		// city string.
		TestSupport.await(() -> GlobalConstants.GLOBAL_SITE_ID.equals("27"));
		assertEquals("上海", GlobalConstants.GLOBAL_SITE_NAME);
		SharedPreferences station = splash.getSharedPreferences("stationinfo", 0);
		assertEquals("27", station.getString("stationid", ""));
		assertEquals("上海", station.getString("stationname", ""));
		// Nothing has started yet, because the move to MainActivity waits for two seconds of
		// looper time.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The splash finishes itself as it hands over.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void anUnlistedCityKeepsBeijingAndANetworkErrorStillMovesOn() throws Exception {
		TestSupport.server();
		System.setProperty("renrenwan.location", "23.1291,113.2644,广州市");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
		// An unmatched city leaves site "26" and name "北京" in place, and a successful site request
		// shows no toast.
		assertEquals("26", GlobalConstants.GLOBAL_SITE_ID);
		assertEquals("北京", splash.getSharedPreferences("stationinfo", 0).getString("stationname", ""));
		assertNull(ShadowToast.getTextOfLatestToast());

		// Nothing listens on port 1 of the loopback address, so the site request fails.
		GlobalConstants.CONFIG_URL = "http://127.0.0.1:1/api/";
		SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// CONFIG_URL is reset only after the offline splash was set up, so that splash has already
		// used the unreachable address while later code gets the working one.
		TestSupport.server();
		assertEquals(MainActivity.class.getName(), next(offline).getComponent().getClassName());
		assertEquals("网络连接错误NetworkError", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFixWithoutACityOrAnEmptySiteListKeepsBeijingAndMovesOn() throws Exception {
		TestSupport.server();
		System.setProperty("renrenwan.location", "0,0,");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
		assertEquals("26", GlobalConstants.GLOBAL_SITE_ID);

		// Port 0 picks a free port, and the empty temporary data directory gives back a site list
		// with no data.
		StubServer noSites = new StubServer(Files.createTempDirectory("nosites").toFile()).start(0);
		GlobalConstants.CONFIG_URL = noSites.url();
		SplashActivity empty = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), next(empty).getComponent().getClassName());
		// An empty list gives the no-data toast and still opens MainActivity.
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		noSites.stop();
	}

	/**
	 * Indexed together with PLAIN, LIT and TAGS. radio_button3 comes before radio_button2, so
	 * index 3 uses the message drawables and index 4 (radio_button2) the mine drawables.
	 */
	private static final int[] BUTTONS = { R.id.radio_button, R.id.radio_button0, R.id.radio_button1, R.id.radio_button3, R.id.radio_button2 };
	private static final int[] PLAIN = { R.drawable.map, R.drawable.homepage, R.drawable.broadcast, R.drawable.message, R.drawable.mine };
	private static final int[] LIT = { R.drawable.map_ax, R.drawable.home_ax, R.drawable.broadcast_ax, R.drawable.message_ax, R.drawable.mine_ax };
	private static final String[] TAGS = { "地图", "首页", "广播", "信息", "主页" };

	/** Tab i is current and only its button is highlighted. */
	private static void shows(MainActivity main, int i) {
		assertEquals(TAGS[i], main.getTabHost().getCurrentTabTag());
		for (int j = 0; j < BUTTONS.length; j++) {
			// Robolectric records which resource id each background drawable was created from.
			int shown = shadowOf(main.findViewById(BUTTONS[j]).getBackground()).getCreatedFromResId();
			assertEquals(TAGS[i] + " " + TAGS[j], i == j ? LIT[j] : PLAIN[j], shown);
		}
	}

	@Test
	public void tabButtonsSwitchAndHighlightTheirTabAndMineNeedsALogin() throws Exception {
		TestSupport.server();
		GlobalConstants.TOKEN = "";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The map tab comes last, so every other tab is visited before returning to tab 0.
		for (int i : new int[] { 1, 2, 3, 0 }) {
			main.findViewById(BUTTONS[i]).performClick();
			shows(main, i);
			// The map button is disabled exactly while the map tab is current.
			assertEquals(i != 0, main.findViewById(R.id.radio_button).isEnabled());
		}
		// With an empty TOKEN the mine button starts LoginAcitivity and leaves the map tab
		// current.
		main.findViewById(R.id.radio_button2).performClick();
		assertEquals(LoginAcitivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shows(main, 0);
		GlobalConstants.TOKEN = "token_u1";
		main.findViewById(R.id.radio_button2).performClick();
		shows(main, 4);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void restoresTheSiteAndFromTheSecondStartTheSessionWithChatAndPush() throws Exception {
		TestSupport.server();
		Application app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the values are stored before MainActivity is built.
		app.getSharedPreferences("stationinfo", 0).edit().putString("stationid", "27").putString("stationname", "上海").commit();
		app.getSharedPreferences("userInfo", 0).edit().putString("token", "token_u2").putString("userid", "2")
				.putString("ring_letter_id", "rrw_user_2").putString("ring_letter_passwd", "123456")
				.putString("headimgurl", "{base}img/u2.png").commit();
		GlobalConstants.TOKEN = "token_u1";
		GlobalConstants.RING_LETTER_ID = null;
		GlobalConstants.GLOBAL_SITE_ID = "26";

		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("27", GlobalConstants.GLOBAL_SITE_ID);
		assertEquals("上海", GlobalConstants.GLOBAL_SITE_NAME);
		// On this first start the site is restored, but TOKEN is emptied rather than taken from
		// userInfo.
		assertEquals("", GlobalConstants.TOKEN);
		assertEquals(XGPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Opens the app's dzjv.db file directly to check that the BrocastTbl table exists.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getFilesDir().getAbsolutePath() + "/dzjv.db", null);
		Cursor c = db.rawQuery("select count(*) from sqlite_master where type='table' and name='BrocastTbl'", null);
		assertTrue(c.moveToNext());
		assertEquals(1, c.getInt(0));
		c.close();
		db.close();

		// A second start takes the saved session: token, user id, chat password and head image.
		// After it, the chat manager reports rrw_user_2 as current user and has conversation
		// group_1001.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("token_u2", GlobalConstants.TOKEN);
		assertEquals("2", GlobalConstants.UID);
		assertEquals("123456", GlobalConstants.RING_LETTER_PASSWD);
		assertEquals("{base}img/u2.png", GlobalConstants.headimgurl);
		assertEquals("rrw_user_2", EMChatManager.getInstance().getCurrentUser());
		assertTrue(EMChatManager.getInstance().getAllConversations().containsKey("group_1001"));
	}
}
