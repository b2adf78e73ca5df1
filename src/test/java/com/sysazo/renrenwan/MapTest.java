/*
 * Exercises the map screens under Robolectric by clicking their views and checking the AMap they
 * show against records read straight from the StubServer given by TestSupport.server(). Each test
 * opens a screen with start, then waits with TestSupport.await on conditions built from the marker
 * helpers (shown, marker, productMarkers) or from the answered URL log, and finally checks camera
 * targets, marker texts, banners, list rows and the next started Intent. Expected sets come from
 * the same records: where and find filter by field, near keeps those within a radius by
 * StubServer.distance and sorts them nearest first, and districts counts the district records that
 * hold any of them. begin resets the shared state (server, site id and stored location) before
 * every test, and the answered list is new for each test instance.
 */
package com.sysazo.renrenwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.activity.AddressMapActivity;
import com.sysazo.renrenwan.activity.BusMapActivity;
import com.sysazo.renrenwan.activity.Home_Page;
import com.sysazo.renrenwan.activity.JoinTeamActivity;
import com.sysazo.renrenwan.activity.LeaderDetailsActivity;
import com.sysazo.renrenwan.activity.LeaderMapActivity;
import com.sysazo.renrenwan.activity.MainActivity;
import com.sysazo.renrenwan.activity.MainMapActivity;
import com.sysazo.renrenwan.activity.NearLeaderActivity;
import com.sysazo.renrenwan.activity.ProductDetails;
import com.sysazo.renrenwan.activity.Search_Activity;
import com.sysazo.renrenwan.activity.StationActivity;
import com.sysazo.renrenwan.adapter.BusMapProAdapter;
import com.sysazo.renrenwan.adapter.MainAddressAdapter;
import com.sysazo.renrenwan.bean.AreaContentbean;
import com.sysazo.renrenwan.bean.LeaderInfoBean;
import com.sysazo.renrenwan.bean.ProductContent;
import com.sysazo.renrenwan.stub.StubServer;

/** The map tab (where to play / who to play with), nearby leaders, the two-map host and the bus map. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/** "Near" of the server stand-in when a call names no radius. */
	private static final double NEAR = 10000;
	/**
	 * Name of the system property holding a location as comma-separated latitude, longitude, city
	 * and an optional address; every test that sets it clears it in a finally block, so later
	 * tests start without a location.
	 */
	private static final String LOCATION = "renrenwan.location";

	/**
	 * URLs of finished requests in the order they finish, appended by the listener registered in
	 * begin; count, nearby and nearbyLeaders match on substrings, so their totals add up over
	 * every screen a test opens.
	 */
	private final List<String> answered = new ArrayList<String>();
	/**
	 * Assigned in begin before each test; all expected data is read from it.
	 */
	private StubServer s;

	// ---- 1. where to play ----

	@Test
	public void districtsThenNearbyProductsThenProductDetails() throws Exception {
		AddressMapActivity act = start(AddressMapActivity.class, null);
		AMap map = map(act);
		// Expected marker count is not the number of products but the number of site-26 districts
		// holding at least one of them, so a district with no products gets no marker.
		List<JsonObject> site = s.where("products", "site_id", "26");
		long districts = districts(site);
		TestSupport.await(() -> shown(map).size() == districts);
		List<JsonObject> dongcheng = s.where("products", "district_name", "东城区");
		Marker area = marker(map, R.id.area_name, "东城区");
		// The district marker's second line is its product count followed by 种玩法, e.g. three 东城区
		// products read "3种玩法".
		assertEquals(dongcheng.size() + "种玩法", text(area.getIcon().getView(), R.id.area_player));

		map.clickMarker(area);
		// The camera is expected at the arithmetic mean of the district's product coordinates; two
		// products at latitudes 39.90 and 39.92 would centre it at 39.91.
		double lat = dongcheng.stream().mapToDouble(MapTest::lat).average().getAsDouble();
		double lng = dongcheng.stream().mapToDouble(MapTest::lng).average().getAsDouble();
		assertEquals(lat, map.getCameraPosition().target.latitude, 1e-9);
		assertEquals(lng, map.getCameraPosition().target.longitude, 1e-9);
		assertEquals(15, map.getCameraPosition().zoom, 0);
		// Products of site 26 within NEAR metres of that centre, nearest first, which is the set
		// the zoomed-in map should show.
		List<JsonObject> near = near("products", "26", lat, lng, NEAR);
		// the districts hide, a marker for each product near the camera comes with its picture
		TestSupport.await(() -> {
			// Advancing the paused main looper on every poll lets posted map and picture callbacks
			// run; without it the marker pictures would never be drawn and the wait would time
			// out.
			idle(100);
			return shown(map).size() == near.size() && marker(map, R.id.show_content, "故宫") != null;
		});
		map.clickMarker(marker(map, R.id.show_content, "故宫"));
		// Clicking a product marker must start ProductDetails carrying that product's id under the
		// key proudect_id.
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ProductDetails.class.getName(), next.getComponent().getClassName());
		assertEquals("201", next.getStringExtra("proudect_id"));
	}

	// ---- 2. who to play with ----

	@Test
	public void leaderDistrictsThenLeadersWhoseInfoWindowOpensDetails() throws Exception {
		AddressMapActivity act = start(AddressMapActivity.class, null);
		AMap map = map(act);
		TestSupport.await(() -> !shown(map).isEmpty());
		// Switching to the leader tab recolours its label and moves the underline from the address
		// button to the leader button.
		act.findViewById(R.id.btn_leader).performClick();
		assertEquals(Color.parseColor("#14acff"), ((TextView) act.findViewById(R.id.btn_leader_text)).getCurrentTextColor());
		assertEquals(View.VISIBLE, act.findViewById(R.id.btn_leader_line).getVisibility());
		assertEquals(View.INVISIBLE, act.findViewById(R.id.btn_address_line).getVisibility());
		// back and forth before the leader districts arrive: they show when they come
		act.findViewById(R.id.btn_address).performClick();
		act.findViewById(R.id.btn_leader).performClick();
		long districts = districts(s.where("leaders", "site_id", "26"));
		TestSupport.await(() -> shown(map).size() == districts && marker(map, R.id.area_name, "东城区") != null);
		Marker area = marker(map, R.id.area_name, "东城区");
		// Only one site-26 leader lies in 东城区, so its marker reads one player.
		assertEquals("1个玩家", text(area.getIcon().getView(), R.id.area_player));

		map.clickMarker(area);
		// Leader 1 is that district's single leader, so the camera is expected exactly on his
		// coordinates.
		JsonObject wang = s.find("leaders", "leader_id", "1");
		assertEquals(lat(wang), map.getCameraPosition().target.latitude, 1e-9);
		TestSupport.await(() -> {
			idle(100);
			// Leader markers are told apart from district markers by a non-null title, which the
			// tab-switch test below also relies on.
			return shown(map).size() == near("leaders", "26", lat(wang), lng(wang), NEAR).size()
					&& shown(map).stream().allMatch(m -> m.getTitle() != null);
		});
		// 6 km west (over 5 km from the district's point): a reload, and 王导 keeps his one marker
		LatLng b = east(map.getCameraPosition().target, -6000);
		map.moveCamera(CameraUpdateFactory.changeLatLng(b));
		TestSupport.await(() -> nearbyLeaders() == 2);
		settle();
		// After the reload the one leader still in range must not be drawn twice.
		assertEquals(1, shown(map).size());
		// 2 km on from the last load (over 9 km from the first): no reload
		map.moveCamera(CameraUpdateFactory.changeLatLng(east(b, -2000)));
		settle();
		assertEquals(2, nearbyLeaders());
		Marker leader = shown(map).get(0);
		map.clickMarker(leader);
		View window = map.getInfoWindowView();
		assertEquals("王导", text(window, R.id.leader_name));
		// The first and third tags of biaoqian fill lable_one and lable_three of the info window.
		assertEquals(wang.getAsJsonArray("biaoqian").get(0).getAsString(), text(window, R.id.lable_one));
		assertEquals(wang.getAsJsonArray("biaoqian").get(2).getAsString(), text(window, R.id.lable_three));
		// Only a click on the info window, not on the marker, must start LeaderDetailsActivity
		// with the leader's id.
		map.clickInfoWindow(leader);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(LeaderDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("leader_id"));
	}

	@Test
	public void tabsTappedBeforeTheDistrictsArriveShowOnlyTheirOwn() throws Exception {
		// Both expected counts are computed first: districts holding site-26 products and
		// districts holding site-26 leaders.
		long places = districts(s.where("products", "site_id", "26")), leaders = districts(s.where("leaders", "site_id", "26"));
		// back on 去哪玩 at once, before either list has come
		ActivityController<AddressMapActivity> one = Robolectric.buildActivity(AddressMapActivity.class).create();
		one.get().findViewById(R.id.btn_leader).performClick();
		one.get().findViewById(R.id.btn_address).performClick();
		one.start().postCreate(null).resume().visible();
		// Waits for two answered arealist requests, the two district lists, before counting the
		// markers.
		TestSupport.await(() -> count("arealist") == 2);
		assertEquals(places, districtsReading(map(one.get()), "种玩法"));
		assertEquals(places, shown(map(one.get())).size());
		// on 跟谁玩 at once: the places come when 去哪玩 is tapped
		ActivityController<AddressMapActivity> two = Robolectric.buildActivity(AddressMapActivity.class).create();
		two.get().findViewById(R.id.btn_leader).performClick();
		two.start().postCreate(null).resume().visible();
		// answered adds up across both screens of this test, so four means two from the first
		// screen plus two from this one.
		TestSupport.await(() -> count("arealist") == 4);
		assertEquals(leaders, districtsReading(map(two.get()), "个玩家"));
		assertEquals(leaders, shown(map(two.get())).size());
		// The product districts must show as soon as the address tab is tapped, without a new
		// wait.
		two.get().findViewById(R.id.btn_address).performClick();
		assertEquals(places, districtsReading(map(two.get()), "种玩法"));
	}

	// ---- 3. the count banner and the sheet ----

	@Test
	public void bannerCountsProductsAndOpensAPagedSheetWithTabs() throws Exception {
		// MainActivity is set up first because the sheet checks read its static main_bottom view.
		Robolectric.buildActivity(MainActivity.class).setup();
		AddressMapActivity act = start(AddressMapActivity.class, null);
		AMap map = map(act);
		TestSupport.await(() -> !shown(map).isEmpty());
		// Zooming out is one move that triggers the count shown in the banner.
		act.findViewById(R.id.group_small).performClick();
		LatLng at = map.getCameraPosition().target;
		// 200000 metres matches the 200 km the banner text names.
		List<JsonObject> all = near("products", "26", at.latitude, at.longitude, 200000);
		TestSupport.await(() -> ("当前位置200公里内有" + all.size() + "种玩法").equals(text(act, R.id.leanderNumber_text)));

		// Opening the sheet hides MainActivity's bottom bar and shows the secret panel with the
		// total.
		act.findViewById(R.id.show_number).performClick();
		assertEquals(View.GONE, MainActivity.main_bottom.getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.secret).getVisibility());
		assertEquals("" + all.size(), text(act, R.id.task_number));
		ListView list = act.findViewById(R.id.showData);
		// rows counts only the wrapped adapter, so 5 means the first page of products, with
		// headers and footers left out.
		TestSupport.await(() -> rows(list) == 5);
		ViewGroup tabs = act.findViewById(R.id.show_mapData);
		assertEquals("全部(" + all.size() + ")", text(tabs.getChildAt(0), R.id.type_name));
		// One 全部 tab plus one tab per distinct cat_id among the products in range.
		assertEquals(1 + all.stream().map(p -> p.get("cat_id")).distinct().count(), tabs.getChildCount());
		long tours = all.stream().filter(p -> "29".equals(p.get("cat_id").getAsString())).count();
		assertNotNull(tab(tabs, "巴士游(" + tours + ")"));
		loadMore(list);
		// A second page of 5 brings the list to 10, or to the total when fewer products are in
		// range.
		TestSupport.await(() -> rows(list) == Math.min(10, all.size()));

		// closed and opened again: only the new page, and load more goes on from it
		act.findViewById(R.id.closeDiglog).performClick();
		assertEquals(View.GONE, act.findViewById(R.id.secret).getVisibility());
		assertEquals(View.VISIBLE, MainActivity.main_bottom.getVisibility());
		act.findViewById(R.id.show_number).performClick();
		TestSupport.await(() -> rows(list) == 5);
		loadMore(list);
		TestSupport.await(() -> rows(list) == Math.min(10, all.size()));

		tab(tabs, "巴士游(" + tours + ")").performClick();
		TestSupport.await(() -> rows(list) == tours);
		// Position 0 is the list header, so position 1 is the first row; since near sorts nearest
		// first, that row is the nearest tour.
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ProductDetails.class.getName(), next.getComponent().getClassName());
		JsonObject nearestTour = all.stream().filter(p -> "29".equals(p.get("cat_id").getAsString())).findFirst().get();
		assertEquals(nearestTour.get("product_id").getAsString(), next.getStringExtra("proudect_id"));
	}

	@Test
	public void afterAFailedCountTheNextMoveCountsAgain() throws Exception {
		AddressMapActivity act = start(AddressMapActivity.class, null);
		AMap map = map(act);
		TestSupport.await(() -> !shown(map).isEmpty());
		// Four seconds of looper time pass first, the same wait the leader-mode test uses before
		// the banner counts again.
		idle(4000);
		// the count fails (no such address): the next move asks again
		act.URL = s.url() + "gone/";
		act.findViewById(R.id.group_small).performClick();
		// The finished listener records the failed request too, which is what lets the wait see
		// it.
		TestSupport.await(() -> count("gone") == 1);
		// With the base restored, the next zoom-out must count again instead of treating the
		// earlier request as done.
		act.URL = s.url();
		act.findViewById(R.id.group_small).performClick();
		LatLng at = map.getCameraPosition().target;
		List<JsonObject> all = near("products", "26", at.latitude, at.longitude, 200000);
		TestSupport.await(() -> ("当前位置200公里内有" + all.size() + "种玩法").equals(text(act, R.id.leanderNumber_text)));
	}

	@Test
	public void inLeaderModeTheBannerCountsPlayersAndTheSheetListsThem() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		AddressMapActivity act = start(AddressMapActivity.class, null);
		AMap map = map(act);
		TestSupport.await(() -> !shown(map).isEmpty());
		act.findViewById(R.id.btn_leader).performClick();
		// Waits for the leader districts so the banner counts in leader mode.
		TestSupport.await(() -> marker(map, R.id.area_player, "1个玩家") != null);
		act.findViewById(R.id.group_small).performClick();
		LatLng at = map.getCameraPosition().target;
		List<JsonObject> leaders = near("leaders", "26", at.latitude, at.longitude, 200000);
		TestSupport.await(() -> ("当前位置200公里内有" + leaders.size() + "个玩家").equals(text(act, R.id.leanderNumber_text)));

		act.findViewById(R.id.show_number).performClick();
		// In leader mode the sheet's unit reads 个玩家 and the separate showLeaderData list is used.
		assertEquals("个玩家", text(act, R.id.task_type));
		ListView list = act.findViewById(R.id.showLeaderData);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Every leader in range appears as a row at once, not in pages of 5.
		TestSupport.await(() -> rows(list) == leaders.size());
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View first = rows.getView(0, null, list);
		// Row 0 is the nearest leader; its people count is the size of the members array of that
		// leader's community record.
		assertEquals("王导", text(first, R.id.home_item_name));
		assertEquals(s.find("leaders", "leader_id", "1").get("leader_address").getAsString(), text(first, R.id.home_item_address));
		assertEquals("" + s.find("communities", "leader_id", "1").getAsJsonArray("members").size(), text(first, R.id.home_item_peoplenum));
		assertEquals("全部(" + leaders.size() + ")", text(((ViewGroup) act.findViewById(R.id.show_mapData)).getChildAt(0), R.id.type_name));
		// Position 1 skips the header, as in the product sheet.
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(LeaderDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("leader_id"));

		// closed, moved to 李导 (the banner hides after 4 s and counts again) and opened: only the new rows
		act.findViewById(R.id.closeDiglog).performClick();
		// Four seconds let the banner hide so the move below triggers a new count.
		idle(4000);
		JsonObject li = s.find("leaders", "leader_id", "2");
		// Centring on leader 2 makes him the nearest, so the reopened sheet must list the new load
		// alone with him first.
		map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat(li), lng(li))));
		idle(10);
		act.findViewById(R.id.show_number).performClick();
		TestSupport.await(() -> rows(list) == leaders.size());
		list.performItemClick(null, 1, 0);
		assertEquals("2", shadowOf(act).getNextStartedActivity().getStringExtra("leader_id"));
	}

	// ---- 4. the toolbar ----

	@Test
	public void toolbarOpensCityAndSearchZoomsAndLocatesMe() throws Exception {
		// The location property gives the screen a fixed position to report.
		System.setProperty(LOCATION, "39.9163,116.3972,北京市");
		try {
			AddressMapActivity act = start(AddressMapActivity.class, null);
			AMap map = map(act);
			// begin reset MYLATITUDE to 0, so a non-zero value means the location has arrived.
			TestSupport.await(() -> GlobalConstants.MYLATITUDE != 0);
			// The user's own marker is the one whose icon view is an ImageView; product and
			// district markers use layouts holding text views.
			Marker me = map.getMarkers().stream().filter(m -> m.getIcon().getView() instanceof ImageView).findFirst().get();
			assertEquals(39.9163, me.getPosition().latitude, 0);
			assertEquals(116.3972, me.getPosition().longitude, 0);

			// item1 opens StationActivity and item2 opens Search_Activity.
			act.findViewById(R.id.item1).performClick();
			assertEquals(StationActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
			act.findViewById(R.id.item2).performClick();
			assertEquals(Search_Activity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
			float zoom = map.getCameraPosition().zoom;
			// The two zoom buttons step the zoom by one level each way, so one of each returns to
			// the start.
			act.findViewById(R.id.group_big).performClick();
			assertEquals(zoom + 1, map.getCameraPosition().zoom, 0);
			act.findViewById(R.id.group_small).performClick();
			assertEquals(zoom, map.getCameraPosition().zoom, 0);

			// The locate button centres on the reported position at zoom 18.
			act.findViewById(R.id.myaddress_img).performClick();
			assertEquals(39.9163, map.getCameraPosition().target.latitude, 0);
			assertEquals(116.3972, map.getCameraPosition().target.longitude, 0);
			assertEquals(18, map.getCameraPosition().zoom, 0);
			// zoomed in there, the nearby products come; tapping one's own marker opens nothing
			TestSupport.await(() -> {
				idle(100);
				return marker(map, R.id.show_content, "故宫") != null;
			});
			// The click is consumed (true) yet starts no screen.
			assertTrue(map.clickMarker(me));
			assertNull(shadowOf(act).getNextStartedActivity());
		} finally {
			System.clearProperty(LOCATION);
		}
	}

	@Test
	public void aClosedMapTabTakesNoMoreFixes() throws Exception {
		System.setProperty(LOCATION, "39.9163,116.3972,北京市");
		try {
			// closed before its first fix has come
			Robolectric.buildActivity(AddressMapActivity.class).create().destroy();
			settle();
			// Still 0 from begin: the destroyed screen must not have stored a location.
			assertEquals(0, GlobalConstants.MYLATITUDE, 0);
		} finally {
			System.clearProperty(LOCATION);
		}
	}

	// ---- 5. nearby leaders ----

	@Test
	public void nearbyLeadersFollowTheFixAndOpenDetailsAndJoin() throws Exception {
		System.setProperty(LOCATION, "39.9170,116.3980,北京市");
		try {
			// The seach button on Home_Page starts the nearby-leader screen; its Intent is passed
			// on so the screen gets the same extras.
			Home_Page home = start(Home_Page.class, null);
			home.findViewById(R.id.seach).performClick();
			NearLeaderActivity act = start(NearLeaderActivity.class, shadowOf(home).getNextStartedActivity());
			AMap map = map(act);
			// Same point as the location property, so the expected set is the leaders around the
			// user.
			List<JsonObject> near = near("leaders", "26", 39.917, 116.398, NEAR);
			// the stored place, the first camera and the fix each ask
			TestSupport.await(() -> {
				idle(10);
				return count("leader/map") >= 3 && map.getMarkers().size() == near.size();
			});
			assertEquals(39.917, map.getCameraPosition().target.latitude, 0);
			// The loading dialog must be dismissed once the answers are in.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// moved a little, it asks again and the leaders still there keep their one marker
			map.moveCamera(CameraUpdateFactory.changeLatLng(east(map.getCameraPosition().target, 500)));
			TestSupport.await(() -> count("leader/map") == 4);
			settle();
			// The leaders already shown keep one marker each, so the count stays at the size of
			// the set in range.
			assertEquals(near.size(), map.getMarkers().size());

			Marker leader = map.getMarkers().get(0);
			// The first marker is expected to be the nearest leader, since near sorts by distance.
			assertEquals(lat(near.get(0)), leader.getPosition().latitude, 0);
			map.clickMarker(leader);
			assertEquals(near.get(0).get("leader_name").getAsString(), text(map.getInfoWindowView(), R.id.leader_name));
			map.clickInfoWindow(leader);
			Intent next = shadowOf(act).getNextStartedActivity();
			assertEquals(LeaderDetailsActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(near.get(0).get("leader_id").getAsString(), next.getStringExtra("leader_id"));
			// The join button opens JoinTeamActivity.
			act.findViewById(R.id.join).performClick();
			assertEquals(JoinTeamActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		} finally {
			System.clearProperty(LOCATION);
		}
	}

	@Test
	public void leadersPlaceMyPlaceAndASharedPlaceEachShowTheirPoint() throws Exception {
		// "0": one leader's place, as the leader's details screen leaves it
		LeaderInfoBean info = new LeaderInfoBean();
		info.setNorth_latitude("40.3561");
		info.setEast_longitude("116.02");
		info.setLeader_name("李导");
		info.setTour_leader_id("2");
		info.setBiaoqian(new ArrayList<String>(List.of("长城", "徒步")));
		GlobalConstants.leanderInfo = info;
		NearLeaderActivity one = start(NearLeaderActivity.class, new Intent().putExtra("type", "0"));
		AMap map = map(one);
		assertEquals(40.3561, map.getCameraPosition().target.latitude, 0);
		map.clickMarker(map.getMarkers().get(0));
		assertEquals("李导", text(map.getInfoWindowView(), R.id.leader_name));
		// The second tag fills lable_two.
		assertEquals("徒步", text(map.getInfoWindowView(), R.id.lable_two));

		// "2": my place, sent back
		System.setProperty(LOCATION, "31.2304,121.4737,上海市,人民广场");
		try {
			NearLeaderActivity mine = start(NearLeaderActivity.class, new Intent().putExtra("type", "2"));
			// Waits until the map has its own location before checking the camera.
			TestSupport.await(() -> map(mine).getMyLocation() != null);
			assertEquals(31.2304, map(mine).getCameraPosition().target.latitude, 0);
			assertEquals(View.VISIBLE, mine.findViewById(R.id.send).getVisibility());
			mine.findViewById(R.id.send).performClick();
			// Send finishes the screen with RESULT_OK and an Intent carrying the longitude and the
			// address.
			assertTrue(mine.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
			Intent result = shadowOf(mine).getResultIntent();
			assertEquals(121.4737, result.getDoubleExtra("longitude", 0), 0);
			assertEquals("人民广场", result.getStringExtra("address"));
		} finally {
			System.clearProperty(LOCATION);
		}

		// "3": a place shared in chat, as CommunityChatAdapter sends it
		NearLeaderActivity shared = start(NearLeaderActivity.class, new Intent().putExtra("type", "3")
				.putExtra("latitude", 31.2397).putExtra("longitude", 121.4998).putExtra("address", "外滩"));
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(31.2397, map(shared).getCameraPosition().target.latitude, 0);
		Marker point = map(shared).getMarkers().get(0);
		assertEquals(121.4998, point.getPosition().longitude, 0);
		map(shared).clickMarker(point);
		// For a shared point the info window is a bare TextView with a fixed label.
		assertEquals("终点在这里", ((TextView) map(shared).getInfoWindowView()).getText().toString());
	}

	// ---- 6. the two-map host ----

	@Test
	public void hostButtonsSwitchTheTwoMaps() throws Exception {
		MainMapActivity host = start(MainMapActivity.class, null);
		// The host is a TabActivity, so its current tab tag tells which of the two maps is active.
		TabActivity tabs = host;
		assertEquals("去哪玩", tabs.getTabHost().getCurrentTabTag());
		host.findViewById(R.id.btn_leader).performClick();
		assertEquals("跟谁玩", tabs.getTabHost().getCurrentTabTag());
		// The active button's label is coloured and the other's is grey, with the other's
		// underline hidden.
		assertEquals(Color.parseColor("#14acff"), ((TextView) host.findViewById(R.id.btn_leader_text)).getCurrentTextColor());
		assertEquals(Color.parseColor("#d5d5d5"), ((TextView) host.findViewById(R.id.btn_address_text)).getCurrentTextColor());
		assertEquals(View.INVISIBLE, host.findViewById(R.id.btn_address_line).getVisibility());
		host.findViewById(R.id.btn_address).performClick();
		assertEquals("去哪玩", tabs.getTabHost().getCurrentTabTag());
		assertEquals(Color.parseColor("#14acff"), ((TextView) host.findViewById(R.id.btn_address_text)).getCurrentTextColor());
		assertEquals(View.INVISIBLE, host.findViewById(R.id.btn_leader_line).getVisibility());
		// the second tab's screen shows its map
		assertNotNull(map(start(LeaderMapActivity.class, null)));
	}

	// ---- 7. the bus map ----

	@Test
	public void busToursTwoToARowOpenTheirDetails() throws Exception {
		BusMapActivity act = start(BusMapActivity.class, null);
		ListView list = act.findViewById(R.id.map_bottom_pro);
		List<JsonObject> tours = new ArrayList<JsonObject>();
		// Tours are site-26 products with cat_id 29, kept in server order.
		s.where("products", "site_id", "26").stream().filter(p -> "29".equals(p.get("cat_id").getAsString())).forEach(tours::add);
		TestSupport.await(() -> list.getAdapter() != null);
		// Two tours per row, rounding up: 5 tours give 3 rows, the last with only its left item.
		assertEquals((tours.size() + 1) / 2, list.getAdapter().getCount());
		// Every tour also gets one marker.
		assertEquals(tours.size(), map(act).getMarkers().size());
		View row = list.getAdapter().getView(0, null, list);
		JsonObject first = tours.get(0);
		assertEquals(first.get("product_name").getAsString(), text(row, R.id.classify_item_context_one));
		// The price shows the part before the first dot after ￥; "128.00" reads "￥128".
		assertEquals("￥" + first.get("sale_price").getAsString().split("\\.")[0], text(row, R.id.classify_item_rmb_one));
		// bt_keywords splits on the pipe; the first keyword fills the red label and the second the
		// green one.
		String[] labels = first.get("bt_keywords").getAsString().split("\\|");
		assertEquals(labels[0], text(row, R.id.classify_item_label_red_one));
		assertEquals(labels[1], text(row, R.id.classify_item_label_green_one));
		assertEquals(tours.get(1).get("product_name").getAsString(), text(row, R.id.classify_item_context_two));
		// item_buttom is the right-hand item of row 0, so it opens the second tour, with cat_id 29
		// passed along.
		row.findViewById(R.id.item_buttom).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ProductDetails.class.getName(), next.getComponent().getClassName());
		assertEquals(tours.get(1).get("product_id").getAsString(), next.getStringExtra("proudect_id"));
		assertEquals("29", next.getStringExtra("cat_id"));

		// the row (three keywords on top, two below) reused for tours with fewer shows only theirs
		BusMapProAdapter adapter = (BusMapProAdapter) list.getAdapter();
		ArrayList<ProductContent> fewer = new ArrayList<ProductContent>();
		// Two keywords for the first tour and one for the second, fewer than the row's label
		// slots.
		for (String keywords : new String[] { "长城|缆车", "古镇" }) {
			ProductContent tour = new ProductContent();
			tour.setBt_keywords(keywords);
			fewer.add(tour);
		}
		adapter.setData(fewer);
		// Passing the old row as convertView makes the adapter refill it, which is where stale
		// labels would survive.
		adapter.getView(0, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.classify_item_label_blue_Fone).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.classify_item_label_green_Ftwo).getVisibility());

		// emptied, the list has no rows left to draw
		adapter.clearItems();
		adapter.notifyDataSetChanged();
		// Exact 720 by 560 measure and layout make the ListView build children for its rows, so a
		// count of 0 proves none remain.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(560, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 560);
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void aSheetRowReusedForAProductWithoutFiguresKeepsNoneOfTheOldOnes() {
		// The adapter is built directly on the application context, with no screen.
		MainAddressAdapter adapter = new MainAddressAdapter(RuntimeEnvironment.getApplication());
		AreaContentbean full = new AreaContentbean();
		full.setCat_name("一日游");
		full.setProduct_name("故宫");
		full.setSales_quantity("12");
		full.setLength("2345");
		full.setSale_price("128");
		adapter.setData(Arrays.asList(full, new AreaContentbean()));
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		View row = adapter.getView(0, null, list);
		// 2345 metres read as kilometres rounded to two decimals: 2.345 becomes "2.35km".
		assertEquals("2.35km", text(row, R.id.juli));
		// Row 1 is an empty bean refilled into row 0's view; each of its four text fields must
		// come out empty.
		adapter.getView(1, row, list);
		for (int id : new int[] { R.id.task_name, R.id.playerNumber, R.id.juli, R.id.task_price }) {
			assertEquals("", text(row, id));
		}
	}

	// ---- rules the jobs rest on ----

	@Test
	public void nearbyProductsReloadOnlyAfterFiveKilometresAndNeverTwice() throws Exception {
		AddressMapActivity act = start(AddressMapActivity.class, null);
		AMap map = map(act);
		TestSupport.await(() -> !shown(map).isEmpty());
		// Tapping the district zooms in and starts the first nearby load, counted by nearby.
		map.clickMarker(marker(map, R.id.area_name, "东城区"));
		LatLng a = map.getCameraPosition().target;
		List<JsonObject> nearA = near("products", "26", a.latitude, a.longitude, NEAR);
		TestSupport.await(() -> nearby() == 1 && productMarkers(map) == nearA.size());

		// 7 km is over the 5 km threshold, so a second load around b replaces the product markers.
		LatLng b = east(a, 7000);
		map.moveCamera(CameraUpdateFactory.changeLatLng(b));
		List<JsonObject> nearB = near("products", "26", b.latitude, b.longitude, NEAR);
		TestSupport.await(() -> nearby() == 2 && productMarkers(map) == nearB.size());
		settle();
		assertEquals(nearB.size(), productMarkers(map));

		// 2 km on from the last load (9 km from the first): no reload
		LatLng c = east(b, 2000);
		map.moveCamera(CameraUpdateFactory.changeLatLng(c));
		settle();
		assertEquals(2, nearby());

		// out to the districts and in again: the products come back
		map.moveCamera(CameraUpdateFactory.zoomTo(10));
		idle(10);
		assertEquals(0, productMarkers(map));
		// Back at zoom 15 a third load runs around c even though c is close to the last load
		// point.
		map.moveCamera(CameraUpdateFactory.zoomTo(15));
		List<JsonObject> nearC = near("products", "26", c.latitude, c.longitude, NEAR);
		TestSupport.await(() -> nearby() == 3 && productMarkers(map) == nearC.size());
	}

	@Test
	public void productPicturesLateForAReplacedReplyMarkTheirOwnProducts() throws Exception {
		// Clearing the memory cache forces the marker pictures to load again, so they arrive after
		// the later reply.
		ImageLoader.getInstance().clearMemoryCache();
		AddressMapActivity act = start(AddressMapActivity.class, null);
		AMap map = map(act);
		TestSupport.await(() -> !shown(map).isEmpty());
		map.clickMarker(marker(map, R.id.area_name, "东城区"));
		// moved 100 km on at once: the empty reply there comes before the pictures of 东城区
		map.moveCamera(CameraUpdateFactory.changeLatLng(east(map.getCameraPosition().target, 100000)));
		idle(10);
		// A real 500 ms sleep lets the background picture loads finish before settle runs their
		// callbacks.
		Thread.sleep(500);
		settle();
		// At least one marker is expected to come from the late pictures of the earlier reply.
		assertTrue(productMarkers(map) > 0);
		for (Marker m : shown(map)) {
			// Each product marker is matched to its product by the short title it shows and must
			// sit at that product's latitude.
			JsonObject p = s.find("products", "product_short_title", text(m.getIcon().getView(), R.id.show_content));
			assertEquals(lat(p), m.getPosition().latitude, 0);
		}
	}

	@Test
	public void nearbyMarkersThatComeAfterTheTabChangedStayOffTheOtherTab() throws Exception {
		AddressMapActivity act = start(AddressMapActivity.class, null);
		AMap map = map(act);
		TestSupport.await(() -> !shown(map).isEmpty());
		// a leader district tapped, then 去哪玩 before its leaders come
		act.findViewById(R.id.btn_leader).performClick();
		TestSupport.await(() -> marker(map, R.id.area_player, "1个玩家") != null);
		map.clickMarker(marker(map, R.id.area_player, "1个玩家"));
		act.findViewById(R.id.btn_address).performClick();
		settle();
		// No visible marker may carry a title, so no late leader marker appears on the places tab.
		assertTrue(map.getMarkers().stream().allMatch(m -> m.getTitle() == null));
		// a district tapped, then 跟谁玩 before its products come
		map.moveCamera(CameraUpdateFactory.zoomTo(10));
		idle(10);
		map.clickMarker(marker(map, R.id.area_name, "东城区"));
		act.findViewById(R.id.btn_leader).performClick();
		settle();
		// Products that arrive after the switch to the leader tab must not be shown.
		assertEquals(0, productMarkers(map));
	}

	// ---- helpers ----

	@Before
	public void begin() throws Exception {
		// A server per test; every expectation below is read from it.
		s = TestSupport.server();
		// Site 26 matches the site_id every query in the tests filters by.
		GlobalConstants.GLOBAL_SITE_ID = "26";
		// Zeroing the stored location lets tests tell a new location by a non-zero value.
		GlobalConstants.MYLATITUDE = 0;
		GlobalConstants.MYLONGITUDE = 0;
		// the address of every answered request, in the order they come back
		MainApplication.getInstance().getRequestQueue().<Object>addRequestFinishedListener(r -> answered.add(r.getUrl()));
	}

	/**
	 * setup runs the whole lifecycle up to visible; a null Intent starts the screen with none.
	 */
	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The districts of site 26 that hold any of these records. */
	private long districts(List<JsonObject> records) {
		// District names are compared as JSON elements; products in 东城区 and 西城区 only would count
		// 2.
		return s.where("districts", "site_id", "26").stream()
				.filter(d -> records.stream().anyMatch(r -> d.get("district_name").equals(r.get("district_name")))).count();
	}

	/**
	 * Cumulative count of answered URLs containing path anywhere, including failed requests.
	 */
	private int count(String path) {
		return (int) answered.stream().filter(u -> u.contains(path)).count();
	}

	/** Nearby loads: areacontent without a radius. */
	private int nearby() {
		// URLs that carry radius are left out of this count.
		return (int) answered.stream().filter(u -> u.contains("areacontent") && !u.contains("radius")).count();
	}

	/** Nearby leader loads: leader/map without a length. */
	private int nearbyLeaders() {
		// URLs that carry length are left out of this count.
		return (int) answered.stream().filter(u -> u.contains("leader/map") && !u.contains("length")).count();
	}

	/**
	 * Records of one list and site within metres of the point, inclusive at the boundary, sorted
	 * nearest first so index 0 is the closest.
	 */
	private List<JsonObject> near(String list, String site, double lat, double lng, double metres) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : s.where(list, "site_id", site)) {
			if (StubServer.distance(lat, lng, lat(r), lng(r)) <= metres) {
				out.add(r);
			}
		}
		out.sort(Comparator.comparingDouble(r -> StubServer.distance(lat, lng, lat(r), lng(r))));
		return out;
	}

	/**
	 * Uses north_latitude when present, otherwise latitude, so products and leaders with either
	 * field read alike.
	 */
	private static double lat(JsonObject r) {
		return (r.has("north_latitude") ? r.get("north_latitude") : r.get("latitude")).getAsDouble();
	}

	/**
	 * Same choice for longitude: east_longitude first, then longitude.
	 */
	private static double lng(JsonObject r) {
		return (r.has("east_longitude") ? r.get("east_longitude") : r.get("longitude")).getAsDouble();
	}

	/**
	 * Flat approximation: metres over the 6371000 m earth radius gives radians of arc, widened by
	 * 1/cos(latitude) for longitude; 6000 m at latitude 39.9 gives about 0.0703 degrees. Negative
	 * metres move west and latitude is unchanged.
	 */
	private static LatLng east(LatLng from, double metres) {
		return new LatLng(from.latitude, from.longitude + Math.toDegrees(metres / 6371000 / Math.cos(Math.toRadians(from.latitude))));
	}

	private static AMap map(Activity a) {
		// Every screen in these tests keeps its MapView under the id product_map.
		return ((MapView) a.findViewById(R.id.product_map)).getMap();
	}

	private static List<Marker> shown(AMap map) {
		List<Marker> out = new ArrayList<Marker>();
		// Hidden markers, such as districts while zoomed in, are left out.
		map.getMarkers().stream().filter(Marker::isVisible).forEach(out::add);
		return out;
	}

	private static int productMarkers(AMap map) {
		// A product marker is one whose icon view contains show_content.
		return (int) shown(map).stream().filter(m -> m.getIcon().getView().findViewById(R.id.show_content) != null).count();
	}

	/** The visible marker whose picture shows this text in the view of this id, or null. */
	private static Marker marker(AMap map, int id, String text) {
		// Returns the first match in map order; markers without an icon or icon view are skipped.
		for (Marker m : shown(map)) {
			View v = m.getIcon() == null || m.getIcon().getView() == null ? null : m.getIcon().getView().findViewById(id);
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				return m;
			}
		}
		return null;
	}

	/** The visible district markers whose count ends in this word. */
	private static long districtsReading(AMap map, String word) {
		// Only markers with an area_player view count, and only when its text ends in the word,
		// 种玩法 for places and 个玩家 for leaders.
		return shown(map).stream().filter(m -> m.getIcon().getView().findViewById(R.id.area_player) != null
				&& text(m.getIcon().getView(), R.id.area_player).endsWith(word)).count();
	}

	private static View tab(ViewGroup tabs, String name) {
		// Returns the first tab whose type_name text equals name, or null when none does.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (name.equals(text(tabs.getChildAt(i), R.id.type_name))) {
				return tabs.getChildAt(i);
			}
		}
		return null;
	}

	private static int rows(ListView list) {
		// 0 before any adapter is set; otherwise it unwraps the HeaderViewListAdapter so only real
		// rows are counted.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static void loadMore(ListView list) {
		ListAdapter all = list.getAdapter();
		// Builds a fresh view for the last position of the wrapping adapter and clicks it; the
		// tests expect this to fetch the next page.
		all.getView(all.getCount() - 1, null, list).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void idle(long ms) {
		// Advances the paused main looper by ms, running every task that falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	/** Lets what is still on its way arrive. */
	private static void settle() throws InterruptedException {
		// Fifteen rounds of 40 ms real sleep and 10 ms of looper time, about 600 ms wall time, let
		// background work post its results and run them.
		for (int i = 0; i < 15; i++) {
			Thread.sleep(40);
			idle(10);
		}
	}
}
