/*
 * Robolectric tests that drive the home tab (Home_Page) and the screens it opens, against the
 * server that TestSupport.server() provides. They check the advert carousel, push content, label
 * tabs, product paging, offline retries, city picking, subject screens and thread cleanup. Each
 * test starts from site 26, which the @Before method sets. Home tabs built through created or home
 * are recorded in homes so that the @After method can cancel their carousel timers. Most checks
 * wait with TestSupport.await for asynchronous replies, then read views through static helpers
 * that reach the fragment in fl_content. Started screens are checked through started, which
 * consumes the next started intent.
 */
package com.sysazo.renrenwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.sysazo.renrenwan.activity.AddressMapActivity;
import com.sysazo.renrenwan.activity.Home_Page;
import com.sysazo.renrenwan.activity.NearLeaderActivity;
import com.sysazo.renrenwan.activity.PrizeActivity;
import com.sysazo.renrenwan.activity.ProductDetails;
import com.sysazo.renrenwan.activity.Search_Activity;
import com.sysazo.renrenwan.activity.SeckillingActivity;
import com.sysazo.renrenwan.activity.StationActivity;
import com.sysazo.renrenwan.activity.SubjectDetilActivity;
import com.sysazo.renrenwan.activity.SubjectMore;
import com.sysazo.renrenwan.bean.HomeLabelBean;
import com.sysazo.renrenwan.bean.ProductNewBean;
import com.sysazo.renrenwan.stub.StubServer;
import com.sysazo.renrenwan.view.RollViewPager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/** The home tabs a test made: Home_Page's carousel state is static and its timer never stops by itself. */
	private final List<Home_Page> homes = new ArrayList<Home_Page>();

	@Before
	public void site26() throws Exception {
		// Runs before the globals are set, so every home tab a test builds asks this server for
		// site 26.
		TestSupport.server();
		GlobalConstants.GLOBAL_SITE_ID = "26";
		GlobalConstants.GLOBAL_SITE_NAME = "北京";
		// Clears push content that the push test sets, so later home tabs find nothing to open.
		GlobalConstants.CustomContent = "";
		// the channel MainActivity gives before the home tab starts
		GlobalConstants.APP_ID = 10;
	}

	@After
	public void stopCarousels() throws Exception {
		// Waits for timeTaks because a home built only by created may not have set it yet, and
		// cancelling a null timer would fail the teardown.
		for (Home_Page home : homes) {
			TestSupport.await(() -> home.timeTaks != null);
			home.timeTaks.cancel();
		}
	}

	Home_Page created(ActivityController<Home_Page> c) {
		// c.get() is the instance that create will drive, so it is recorded before onCreate runs.
		// Only create is called, so the activity is never resumed; the push test needs only what
		// creation alone starts.
		homes.add(c.get());
		return c.create().get();
	}

	/** The home tab of the current site, once its adverts and its first label's products are shown. */
	Home_Page home(ActivityController<Home_Page> c) throws Exception {
		homes.add(c.get());
		Home_Page home = c.setup().get();
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.gallery_point_linear);
		// count is -1 while there is no fragment or list, so "> 0" needs the label tab, its list
		// and at least one product. The dots show that the adverts have arrived.
		TestSupport.await(() -> dots.getChildCount() > 0 && count(home) > 0);
		return home;
	}

	/** The content of the label tab shown. */
	static View tab(Home_Page home) {
		android.app.Fragment f = home.getFragmentManager().findFragmentById(R.id.fl_content);
		return f == null ? null : f.getView();
	}

	/** The product list of the label tab shown (MainFragment's showData). */
	static ListView products(Home_Page home) {
		// Is null both when no label tab is shown yet and when the tab has no showData list.
		return tab(home) == null ? null : (ListView) tab(home).findViewById(R.id.showData);
	}

	static int count(Home_Page home) {
		// Returns -1 rather than 0, so "no list yet" stays distinct from "an empty list".
		return products(home) == null ? -1 : products(home).getAdapter().getCount();
	}

	static String firstProduct(Home_Page home) {
		// Expects at least one product; with an empty list getItem(0) throws instead of returning
		// a value.
		return ((ProductNewBean) products(home).getAdapter().getItem(0)).getProduct_id();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** The extras of the screen the activity started, which must be the given one. */
	static String started(Activity a, Class<?> screen) {
		// getNextStartedActivity removes the intent it returns. Each call therefore sees the next
		// screen started, and a later null means nothing more was started.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// A Bundle's text form lists its entries as key=value, so tests match substrings such as
		// "proudect_id=201".
		return String.valueOf(next.getExtras());
	}

	/** The grid page of a label tab whose first cell is the given label. */
	static GridView labelPage(View tab, String firstLabel) {
		ViewPager pager = (ViewPager) tab.findViewById(R.id.viewpager);
		// Only pages the pager has attached as children are searched. A page is known by the label
		// name in its first cell.
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView page = (GridView) pager.getChildAt(i);
			if (firstLabel.equals(((HomeLabelBean) page.getAdapter().getItem(0)).getLabel_name())) {
				return page;
			}
		}
		throw new AssertionError("no label page " + firstLabel);
	}

	/** A finger drags the home page up at its bottom and lets go. */
	static void pullUp(Home_Page home) {
		// 1 << 20 (1048576 px) is far past any content, so the scroll is clamped at the bottom,
		// where a pull up applies.
		Home_Page.home_page_scroll.getRefreshableView().scrollTo(0, 1 << 20);
		long t = SystemClock.uptimeMillis();
		// Down, two moves and up, 50 ms apart at x 100: the finger goes from y 300 to 260 to 100.
		// That is a 200 px drag upward, released where it stopped.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] ys = { 300, 260, 100, 100 };
		for (int i = 0; i < actions.length; i++) {
			// Every event shares the same down time t; the event time grows by i * 50 ms.
			Home_Page.home_page_scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
		}
	}

	@Test
	public void advertsFillTheCarouselAdvanceAndOpenByType() throws Exception {
		Home_Page home = home(Robolectric.buildActivity(Home_Page.class));
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.gallery_point_linear);
		// One dot per advert, so the site has five adverts.
		assertEquals(5, dots.getChildCount());
		assertEquals("北京", text(home, R.id.site_city));
		// the timer's first tick starts one lap in; each tick moves on one picture, with its dot
		TestSupport.await(() -> home.images_ga.getSelectedItemPosition() >= 5);
		int shown = home.images_ga.getSelectedItemPosition();
		// Runs one tick at once on the test thread instead of waiting for the timer's period.
		home.timeTaks.run();
		TestSupport.await(() -> home.images_ga.getSelectedItemPosition() > shown);
		// Exactly one dot is blue: the one at the selected position mod 5. For example, position 7
		// turns dot 2 blue and leaves the others white.
		for (int i = 0; i < 5; i++) {
			assertEquals(i == home.images_ga.getSelectedItemPosition() % 5 ? R.drawable.circle_bule
					: R.drawable.circle_white, background(dots.getChildAt(i)));
		}

		// types 7, 6, 4, a product, and item_id "0"
		home.images_ga.performItemClick(null, 5, 5);
		// Positions 5 to 9 are the second lap, so they reach adverts 0 to 4 in order.
		started(home, SeckillingActivity.class);
		home.images_ga.performItemClick(null, 6, 6);
		started(home, PrizeActivity.class);
		home.images_ga.performItemClick(null, 7, 7);
		String extras = started(home, SubjectDetilActivity.class);
		assertTrue(extras, extras.contains("id=621") && extras.contains("name=皇城根下·北京古迹专题"));
		home.images_ga.performItemClick(null, 8, 8);
		assertTrue(started(home, ProductDetails.class).contains("proudect_id=201"));
		home.images_ga.performItemClick(null, 9, 9);
		assertEquals("产品不存在", ShadowToast.getTextOfLatestToast());
		// The fifth click only shows a toast: every earlier start was consumed, and nothing new
		// was started.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void pushContentOpensItsProductOrSubjectOnceAndTheHeaderOpensSearchAndLeaders() throws Exception {
		// Module "1" names a product by its id, and module "2" names a subject.
		GlobalConstants.CustomContent = "{\"module\":\"1\",\"detail\":\"202\"}";
		GlobalConstants.isCustomContsent = true;
		Home_Page home = created(Robolectric.buildActivity(Home_Page.class));
		assertTrue(started(home, ProductDetails.class).contains("proudect_id=202"));
		// A second home tab created under the same globals starts nothing, so push content is
		// acted on only once.
		assertNull(shadowOf(created(Robolectric.buildActivity(Home_Page.class))).getNextStartedActivity());

		GlobalConstants.CustomContent = "{\"module\":\"2\",\"detail\":\"625\"}";
		GlobalConstants.isCustomContsent = true;
		home = created(Robolectric.buildActivity(Home_Page.class));
		String extras = started(home, SubjectDetilActivity.class);
		assertTrue(extras, extras.contains("id=625") && extras.contains("name=专题列表"));

		home.findViewById(R.id.test_btn).performClick();
		started(home, Search_Activity.class);
		home.findViewById(R.id.seach).performClick();
		assertTrue(started(home, NearLeaderActivity.class).contains("type=1"));
	}

	@Test
	public void labelsBecomeTabsOfLabelPagesAndProductsThatPageAndOpen() throws Exception {
		Home_Page home = home(Robolectric.buildActivity(Home_Page.class));
		assertEquals("玩在北京", text(home, R.id.btn_left_text));
		assertEquals("周边出游", text(home, R.id.btn_right_text));
		// nine labels: two grid pages with a dot each
		View tab = tab(home);
		assertEquals(2, ((ViewPager) tab.findViewById(R.id.viewpager)).getAdapter().getCount());
		assertEquals(2, ((RadioGroup) tab.findViewById(R.id.show_item_data)).getChildCount());
		ListView list = products(home);
		// The first page of the first label holds five products.
		assertEquals(5, list.getCount());
		assertEquals("201", firstProduct(home));

		// pulling up adds the label's next page, and nothing else
		pullUp(home);
		// Seven rows means the next page added two rows to the same list rather than replacing it.
		TestSupport.await(() -> list.getCount() == 7);
		// A successful load-more shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());

		// a tapped label (column-major: cell 4 is the second label) loads its own products
		GridView page1 = labelPage(tab, "名胜古迹");
		page1.performItemClick(page1.getChildAt(4), 4, 4);
		TestSupport.await(() -> list.getCount() == 1);
		assertEquals("204", firstProduct(home));
		// The tapped cell takes the blue frame, and the first label's cell returns to the plain
		// one.
		assertEquals(R.drawable.community_editview_blue, background(page1.getChildAt(4).findViewById(R.id.ll_label)));
		assertEquals(R.drawable.community_editview, background(page1.getChildAt(0).findViewById(R.id.ll_label)));
		// a blank cell of the second page does nothing
		GridView page2 = labelPage(tab, "演出");
		// Cell 1 of the second page holds no label, so the list keeps its single product.
		page2.performItemClick(page2.getChildAt(1), 1, 1);
		assertEquals(1, list.getCount());

		// a product row opens the product
		list.getChildAt(0).performClick();
		assertTrue(started(home, ProductDetails.class).contains("proudect_id=204"));

		// the right tab shows the second top label's labels and products
		home.findViewById(R.id.btn_right).performClick();
		// Waits for a different list object: the right tab brings a new fragment, not new rows in
		// the old one.
		TestSupport.await(() -> products(home) != list && count(home) == 2);
		assertEquals("203", firstProduct(home));
	}

	/** The pull-up line under the home page shows: a pull has not been ended. */
	static boolean pulling() {
		// Child 2 of the pull view is the pull-up line; it is visible only while a pull is in
		// progress.
		return Home_Page.home_page_scroll.getChildAt(2).getVisibility() == View.VISIBLE;
	}

	/**
	 * Every request to this address fails, which the offline tests use to force load errors.
	 */
	static final String OFFLINE = "http://127.0.0.1:1/api/";

	@Test
	public void offlineTheRetryImageAsksAgainOnTapAndTheRightTabOrAPullDoNothing() throws Exception {
		GlobalConstants.CONFIG_URL = OFFLINE;
		// An array lets the listener lambda change the count, since a captured local must be
		// effectively final.
		int[] done = { 0 };
		// Counts every request that finishes on the app's single queue, whether it succeeds or
		// fails.
		MainApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> done[0]++);
		Home_Page home = Robolectric.buildActivity(Home_Page.class).setup().get();
		// Two requests, the adverts and the labels, must both have failed before the retry image
		// is checked.
		TestSupport.await(() -> done[0] >= 2);
		assertEquals(View.VISIBLE, home.findViewById(R.id.load_defeated).getVisibility());
		// no labels yet
		home.findViewById(R.id.btn_right).performClick();
		pullUp(home);
		assertFalse(pulling());
		// the adverts and labels are asked for again only by a tap on the retry image
		long t = System.currentTimeMillis();
		// Waits half a second so that any automatic retry would have had time to show in the
		// count.
		TestSupport.await(() -> System.currentTimeMillis() > t + 500);
		assertEquals(2, done[0]);
		home.findViewById(R.id.load_defeated).performClick();
		// One tap asks for both again: 2 + 2 = 4.
		TestSupport.await(() -> done[0] >= 4);
		assertEquals(4, done[0]);
	}

	@Test
	public void aTabWhoseLabelsOrMoreFailShowsTheRetryImageEndsThePullAndAsksThatPageAgain() throws Exception {
		Home_Page home = home(Robolectric.buildActivity(Home_Page.class));
		List<String> asked = new ArrayList<String>();
		// Counts only product requests, which label tabs and load-more make.
		MainApplication.getInstance().getRequestQueue().<Object>addRequestFinishedListener(r -> {
			if (r.getUrl().contains("product/")) {
				asked.add(r.getUrl());
			}
		});
		// Kept so the retry below can reach the server again.
		String live = GlobalConstants.CONFIG_URL;
		GlobalConstants.CONFIG_URL = OFFLINE;
		home.findViewById(R.id.btn_right).performClick();
		TestSupport.await(() -> asked.size() >= 1);
		assertEquals(View.VISIBLE, home.findViewById(R.id.load_defeated).getVisibility());
		// Exactly one product request was made for the right tab, and it failed.
		assertEquals(1, asked.size());
		// a failed load-more ends the pull, and the next pull asks for the same page
		pullUp(home);
		TestSupport.await(() -> asked.size() >= 2);
		assertFalse(pulling());
		pullUp(home);
		TestSupport.await(() -> asked.size() >= 3);
		// The third request, from the second pull, still asks for page 2, so a failed page does
		// not move the paging on.
		assertTrue(asked.get(2), asked.get(2).contains("&page=2&"));

		// the retry image loads the labels again, on the left tab
		GlobalConstants.CONFIG_URL = live;
		home.findViewById(R.id.load_defeated).performClick();
		// The retry image hides at once on tap, before any reply arrives.
		assertEquals(View.GONE, home.findViewById(R.id.load_defeated).getVisibility());
		TestSupport.await(() -> count(home) == 5 && "201".equals(firstProduct(home)));
	}

	@Test
	public void aSiteWithOneLabelShowsItAsTheOnlyTab() throws Exception {
		// Site 28 has a single top label.
		GlobalConstants.GLOBAL_SITE_ID = "28";
		Home_Page home = Robolectric.buildActivity(Home_Page.class).setup().get();
		TestSupport.await(() -> tab(home) != null);
		assertEquals("玩在杭州", text(home, R.id.btn_left_text));
		// With one label the right button is gone, so only the left tab can be shown.
		assertEquals(View.GONE, home.findViewById(R.id.btn_right).getVisibility());
	}

	@Test
	public void aRecreatedHomeTabShowsItsLabelsAndProductsAgain() throws Exception {
		ActivityController<Home_Page> c = Robolectric.buildActivity(Home_Page.class);
		Home_Page home = home(c);
		home.findViewById(R.id.btn_right).performClick();
		TestSupport.await(() -> count(home) == 2);
		// recreate replaces the activity; c.get() then returns the new instance, which is recorded
		// so its timer is cancelled.
		c.recreate();
		Home_Page again = c.get();
		homes.add(again);
		// The new tab starts again on the left label, with its five products, not on the right tab
		// that was shown before.
		TestSupport.await(() -> again.timeTaks != null && count(again) == 5 && "201".equals(firstProduct(again)));
		assertEquals("玩在北京", text(again, R.id.btn_left_text));
	}

	@Test
	public void repliesThatComeAfterTheHomeTabIsClosedAreDropped() throws Exception {
		// The same server object is used below as the lock that holds replies back.
		StubServer server = TestSupport.server();
		int[] done = { 0 };
		MainApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> done[0]++);
		// the stand-in answers no one while its records are held
		synchronized (server) {
			// The home tab runs its whole lifecycle to destroy before any reply arrives. Leaving
			// the block lets the two requests finish, and the test passes only if that raises no
			// error.
			Robolectric.buildActivity(Home_Page.class).setup().pause().stop().destroy();
		}
		TestSupport.await(() -> done[0] >= 2);
	}

	/** The carousel timer and watchdog threads started since the given threads. */
	static long carouselThreads(Set<Thread> before) {
		// Counts new threads that are either java.util.Timer's internal thread class or a class
		// whose name starts with Home_Page's name, which covers its nested classes.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t)
				&& (t.getClass().getName().equals("java.util.TimerThread") || t.getClass().getName().startsWith(Home_Page.class.getName())))
				.count();
	}

	@Test
	public void aClosedHomeTabEndsItsCarouselThreads() throws Exception {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<Home_Page> c = Robolectric.buildActivity(Home_Page.class);
		home(c);
		// After setup, one timer thread and one watchdog thread are running.
		assertEquals(2, carouselThreads(before));
		c.pause().stop().destroy();
		TestSupport.await(() -> carouselThreads(before) == 0);
	}

	/** The request dispatcher threads alive. */
	static long dispatchers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	@Test
	public void closedProductBannersLeaveNoRequestThreadsBehind() throws Exception {
		// Makes the queue first, so its dispatcher threads are already counted in before.
		MainApplication.getInstance().getRequestQueue();
		long before = dispatchers();
		for (int i = 0; i < 3; i++) {
			ActivityController<ProductDetails> c = Robolectric.buildActivity(ProductDetails.class,
					new Intent().putExtra("proudect_id", "201")).setup();
			FrameLayout banner = (FrameLayout) c.get().findViewById(R.id.image_content);
			// Waits for the RollViewPager banner, so each screen has made its requests before it
			// is closed.
			TestSupport.await(() -> banner.getChildCount() > 0 && banner.getChildAt(0) instanceof RollViewPager);
			c.pause().stop().destroy();
		}
		// After three open-and-close rounds, exactly the dispatcher threads from before are left.
		TestSupport.await(() -> dispatchers() == before);
	}

	@Test
	public void cityPickerMakesTheTappedSiteCurrentAndTheHomeTabShowsIt() throws Exception {
		// Built before the city changes, so the test can later check that it shows the new site.
		ActivityController<AddressMapActivity> map = Robolectric.buildActivity(AddressMapActivity.class).setup();
		ActivityController<Home_Page> c = Robolectric.buildActivity(Home_Page.class);
		Home_Page home = home(c);
		// Kept so the test can check that returning to the home tab does not make a new timer.
		Home_Page.ImageTimerTask timer = home.timeTaks;
		home.findViewById(R.id.btn_right).performClick();
		TestSupport.await(() -> count(home) > 0 && "203".equals(firstProduct(home)));

		home.findViewById(R.id.home_city).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(StationActivity.class.getName(), pick.getComponent().getClassName());
		// Pauses the home tab as leaving it for the picker would.
		c.pause();
		StationActivity station = Robolectric.buildActivity(StationActivity.class, pick).setup().get();
		GridView grid = (GridView) station.findViewById(R.id.station_grid);
		TestSupport.await(() -> grid.getChildCount() == 3);
		// The current site, 26, is first and takes the checked mark; the others show the empty
		// one.
		assertEquals(R.drawable.dui_rg, background(grid.getChildAt(0).findViewById(R.id.beijing_img)));
		assertEquals(R.drawable.dui_kong, background(grid.getChildAt(1).findViewById(R.id.beijing_img)));
		assertEquals("上海市", ((TextView) grid.getChildAt(1).findViewById(R.id.beijing_text)).getText().toString());

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertTrue(station.isFinishing());
		// Tapping Shanghai finishes the picker and sets the site globals and the "stationinfo"
		// preferences to 27 and 上海.
		assertEquals("27", GlobalConstants.GLOBAL_SITE_ID);
		assertEquals("上海", GlobalConstants.GLOBAL_SITE_NAME);
		SharedPreferences prefs = station.getSharedPreferences("stationinfo", Context.MODE_PRIVATE);
		assertEquals("27", prefs.getString("stationid", ""));
		assertEquals("上海", prefs.getString("stationname", ""));

		// back on the home tab: the new city, its adverts, its labels (left tab again) and products
		c.resume();
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.gallery_point_linear);
		// On resume the home tab reloads for site 27: two adverts, and five products starting with
		// 211.
		TestSupport.await(() -> dots.getChildCount() == 2 && count(home) == 5 && "211".equals(firstProduct(home)));
		assertEquals("上海", text(home, R.id.site_city));
		assertEquals("玩在上海", text(home, R.id.btn_left_text));
		assertEquals(View.VISIBLE, home.findViewById(R.id.btn_left_line).getVisibility());
		// the carousel keeps its one timer
		assertSame(timer, home.timeTaks);
		// and the map tab, when shown again
		map.pause().resume();
		assertEquals("上海", text(map.get(), R.id.site_city));
	}

	@Test
	public void aSubjectShowsItsPictureTextAndProducts() throws Exception {
		Intent intent = new Intent().putExtra("id", "621").putExtra("name", "皇城根下·北京古迹");
		SubjectDetilActivity subject = Robolectric.buildActivity(SubjectDetilActivity.class, intent).setup().get();
		ListView list = (ListView) subject.findViewById(R.id.subjectdetil_listview);
		// Subject 621 has three product rows.
		TestSupport.await(() -> list.getChildCount() == 3);
		assertEquals("皇城根下·北京古迹", text(subject, R.id.head_content));
		assertEquals("从故宫到天坛，一天读懂六百年皇城。", text(subject, R.id.detil_context));
		View row = list.getChildAt(0);
		assertEquals("故宫深度讲解一日游", ((TextView) row.findViewById(R.id.classify_item_context)).getText().toString());
		assertEquals("￥198", ((TextView) row.findViewById(R.id.classify_item_rmb)).getText().toString());
		// The second row opens product 207.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(started(subject, ProductDetails.class).contains("proudect_id=207"));

		intent = new Intent().putExtra("id", "9").putExtra("name", "无");
		Robolectric.buildActivity(SubjectDetilActivity.class, intent).setup();
		// Subject 9 gets no screen content; it only shows a toast.
		TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("专题不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void subjectsShowInTheGalleryWithDotsAndInTwoListsAndOpen() throws Exception {
		SubjectMore more = Robolectric.buildActivity(SubjectMore.class).setup().get();
		Gallery gallery = (Gallery) more.findViewById(R.id.subject_wall_gallery);
		ListView subjects = (ListView) more.findViewById(R.id.subject_list);
		ListView topics = (ListView) more.findViewById(R.id.subjectlist_list);
		TestSupport.await(() -> subjects.getChildCount() == 2 && topics.getChildCount() == 1 && gallery.getChildCount() > 0);
		LinearLayout dots = (LinearLayout) more.findViewById(R.id.subject_gallery_point_linear);
		assertEquals(2, dots.getChildCount());
		// With two subjects, position 3 is subject 3 mod 2 = 1, so dot 1 turns blue.
		gallery.setSelection(3);
		TestSupport.await(() -> gallery.getSelectedItemPosition() == 3);
		assertEquals(R.drawable.circle_bule, background(dots.getChildAt(1)));
		assertEquals(R.drawable.circle_white, background(dots.getChildAt(0)));

		// Position 2 mod 2 = 0 is the first subject, 621.
		gallery.performItemClick(null, 2, 2);
		String extras = started(more, SubjectDetilActivity.class);
		assertTrue(extras, extras.contains("id=621") && extras.contains("name=皇城根下·北京古迹"));
		subjects.performItemClick(subjects.getChildAt(1), 1, 1);
		assertTrue(started(more, SubjectDetilActivity.class).contains("id=625"));
		topics.performItemClick(topics.getChildAt(0), 0, 0);
		assertTrue(started(more, SubjectDetilActivity.class).contains("id=622"));
	}

	@Test
	public void prizeIsItsTitleAndABackButton() throws Exception {
		PrizeActivity prize = Robolectric.buildActivity(PrizeActivity.class).setup().get();
		assertEquals("抽奖", text(prize, R.id.head_content));
		// The head's left image is the back button; tapping it finishes the screen.
		prize.findViewById(R.id.head_left_img).performClick();
		assertTrue(prize.isFinishing());
	}
}
