/*
 * Robolectric tests of Search_Activity: the keyword suggestions, product results, the broadcast
 * grid and leader mode, against the StubServer. open() prepares the server and site and waits for
 * the first suggestions. The other helpers read, page and tap the screen's lists. The XListViews
 * wrap their adapters with a header and footer, so rows() and row() unwrap them. Item clicks on
 * those lists use position i + 1 for row i, while the broadcast grid has no header and uses the
 * row index itself. Search text goes into seek_centent and the search button sends it, and a popup
 * menu switches between activity and leader modes.
 */
package com.sysazo.renrenwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sysazo.renrenwan.activity.LeaderDetailsActivity;
import com.sysazo.renrenwan.activity.ProductDetails;
import com.sysazo.renrenwan.activity.Search_Activity;
import com.sysazo.renrenwan.bean.ProMoveBean;
import com.sysazo.renrenwan.bean.ProductContent;
import com.sysazo.renrenwan.brocast.BrocastDetial;
import com.sysazo.renrenwan.xlistview.XListView;

/** Search: suggestions, products, broadcasts and leaders. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	static Search_Activity open(String site) throws Exception {
		TestSupport.server();
		GlobalConstants.GLOBAL_SITE_ID = site;
		Search_Activity a = Robolectric.buildActivity(Search_Activity.class).setup().get();
		// Returns only once at least one suggestion for the site has loaded, so every test starts
		// from a filled keyword list.
		TestSupport.await(() -> rows(a, R.id.seach_keyword_listview) > 0);
		return a;
	}

	/** The rows of an XListView's own adapter (header and footer left out). */
	static int rows(Activity a, int list) {
		ListAdapter adapter = ((XListView) a.findViewById(list)).getAdapter();
		// The adapter is null until the list first gets one, which counts as zero rows.
		return adapter == null ? 0 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
	}

	static Object row(Activity a, int list, int i) {
		return ((HeaderViewListAdapter) ((XListView) a.findViewById(list)).getAdapter()).getWrappedAdapter().getItem(i);
	}

	/** Taps the load-more footer. */
	static void more(Activity a, int list) {
		XListView lv = (XListView) a.findViewById(list);
		// The load-more footer is the last position of the wrapped adapter. Building its view and
		// clicking it triggers the next page.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
	}

	static void search(Activity a, String text) {
		((EditText) a.findViewById(R.id.seek_centent)).setText(text);
		a.findViewById(R.id.search).performClick();
	}

	static int cells(Activity a) {
		// The grid inside the pull-to-refresh wrapper has no header views, so its adapter is
		// counted directly.
		ListAdapter adapter = ((PullToRefreshGridView) a.findViewById(R.id.seach_broadcast)).getRefreshableView().getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Drags the grid up at its end and lets go, as a finger pulling for more. */
	static void pullUp(PullToRefreshGridView ptr) {
		GridView grid = ptr.getRefreshableView();
		// Selecting the last cell scrolls the grid to its end, and idling the looper lets it lay
		// out there. The touch then starts 20 px above the bottom, moves up 40 px and then 200 px,
		// and lifts, which reads as a pull for more at the grid's end.
		grid.setSelection(grid.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() - 20f;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 40, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 200, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 200, 0));
	}

	@Test
	public void suggestionsLoadMoreAndAPickedKeywordFindsProductsThatOpenTheirDetails() throws Exception {
		Search_Activity a = open("26");
		// Site 26 is expected to show a first page of 10 suggestions and 12 after one load-more.
		assertEquals(10, rows(a, R.id.seach_keyword_listview));
		more(a, R.id.seach_keyword_listview);
		TestSupport.await(() -> rows(a, R.id.seach_keyword_listview) == 12);

		// 故宫 is the first suggestion (header row at 0)
		XListView words = (XListView) a.findViewById(R.id.seach_keyword_listview);
		// Position 1 is the first suggestion because the header sits at position 0. A null view is
		// enough for the click handler here.
		words.performItemClick(null, 1, 0);
		TestSupport.await(() -> rows(a, R.id.seach_product_list) > 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.search_product_window).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.recommend_window).getVisibility());
		assertEquals("故宫", ((EditText) a.findViewById(R.id.seek_centent)).getText().toString());
		XListView products = (XListView) a.findViewById(R.id.seach_product_list);
		TextView title = products.getAdapter().getView(1, null, products).findViewById(R.id.search_title);
		assertEquals("故宫深度讲解一日游", title.getText().toString());
		// The matching keyword, the first two characters of the title, is expected to be coloured
		// 0xffc84646.
		ForegroundColorSpan[] red = ((Spanned) title.getText()).getSpans(0, 2, ForegroundColorSpan.class);
		assertEquals(0xffc84646, red[0].getForegroundColor());

		products.performItemClick(null, 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductDetails.class.getName(), next.getComponent().getClassName());
		assertEquals("201", next.getStringExtra("proudect_id"));
		// Opening a product passes both its id and its sales_uid to ProductDetails.
		assertEquals("101", next.getStringExtra("sales_uid"));
	}

	@Test
	public void productLoadMoreAddsTheNextPageOnce() throws Exception {
		Search_Activity a = open("28");
		search(a, "西湖");
		// Site 28 is expected to give a first page of exactly 10 products for 西湖 and 11 in total.
		// Eleven distinct ids show the next page was appended once, with no repeats.
		TestSupport.await(() -> rows(a, R.id.seach_product_list) == 10);
		more(a, R.id.seach_product_list);
		TestSupport.await(() -> rows(a, R.id.seach_product_list) > 10);
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < rows(a, R.id.seach_product_list); i++) {
			ids.add(((ProductContent) row(a, R.id.seach_product_list, i)).getProduct_id());
		}
		assertEquals(11, rows(a, R.id.seach_product_list));
		assertEquals(11, ids.size());
		// the last row opens the last product found
		((XListView) a.findViewById(R.id.seach_product_list)).performItemClick(null, 11, 0);
		assertEquals("811", shadowOf(a).getNextStartedActivity().getStringExtra("proudect_id"));
	}

	@Test
	public void broadcastTabFindsBroadcastsPullsUpTheNextPageOnceAndOpensOne() throws Exception {
		Search_Activity a = open("28");
		search(a, "西湖");
		TestSupport.await(() -> rows(a, R.id.seach_product_list) > 0);
		// The broadcast tab runs the same keyword against broadcasts and swaps the product list
		// for the grid.
		a.findViewById(R.id.search_broadcast).performClick();
		TestSupport.await(() -> cells(a) == 10);
		PullToRefreshGridView grid = (PullToRefreshGridView) a.findViewById(R.id.seach_broadcast);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.seach_product_list).getVisibility());
		pullUp(grid);
		TestSupport.await(() -> cells(a) > 10);
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < cells(a); i++) {
			ids.add(((ProMoveBean) grid.getRefreshableView().getAdapter().getItem(i)).getBroadcast_id());
		}
		// Eleven cells with eleven distinct broadcast ids show the pull added the next page once.
		assertEquals(11, cells(a));
		assertEquals(11, ids.size());

		View cell = grid.getRefreshableView().getAdapter().getView(0, null, grid.getRefreshableView());
		TextView content = cell.findViewById(R.id.move_content);
		// The broadcast text must carry at least one coloured span for the keyword.
		assertTrue(((Spanned) content.getText()).getSpans(0, content.length(), ForegroundColorSpan.class).length > 0);
		ProMoveBean last = (ProMoveBean) grid.getRefreshableView().getAdapter().getItem(10);
		// The grid has no header, so position 10 is the eleventh and last cell.
		grid.getRefreshableView().performItemClick(null, 10, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BrocastDetial.class.getName(), next.getComponent().getClassName());
		assertEquals(last.getBroadcast_id(), next.getStringExtra("Broadcast_id"));
	}

	@Test
	public void leaderModeFindsLeadersByNicknameNearestFirstAndEachSearchReplacesTheLast() throws Exception {
		// The user's location is set before the screen opens, so the leader rows can show a
		// distance from it, "0.74km" for the first.
		GlobalConstants.MYLATITUDE = 39.91;
		GlobalConstants.MYLONGITUDE = 116.40;
		Search_Activity a = open("26");
		a.findViewById(R.id.task_btn).performClick();
		// The popup menu's leader button switches the search to leaders, and the type label
		// changes to match.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_leader).performClick();
		assertEquals("领队", ((TextView) a.findViewById(R.id.TextViewtype)).getText().toString());

		search(a, "导");
		// "导" matches two leaders by nickname, and the first row is the nearest one.
		TestSupport.await(() -> rows(a, R.id.seach_leader_listview) == 2);
		XListView leaders = (XListView) a.findViewById(R.id.seach_leader_listview);
		View first = leaders.getAdapter().getView(1, null, leaders);
		assertEquals("王导", ((TextView) first.findViewById(R.id.home_item_name)).getText().toString());
		assertEquals("0.74km", ((TextView) first.findViewById(R.id.home_item_distance)).getText().toString());
		assertEquals("16", ((TextView) first.findViewById(R.id.home_item_peoplenum)).getText().toString());

		// A new search replaces the list instead of adding to it, leaving the one leader that
		// matches "李".
		search(a, "李");
		TestSupport.await(() -> rows(a, R.id.seach_leader_listview) == 1);
		leaders.performItemClick(null, 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LeaderDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("leader_id"));

		// back to activity mode: the suggestions show again, not the leaders
		a.findViewById(R.id.task_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_task).performClick();
		// Switching back to activity mode hides the result area and shows the suggestions again.
		assertEquals(View.GONE, a.findViewById(R.id.secah_list_linear).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.recommend_window).getVisibility());
	}

	@Test
	public void anEmptyKeywordShowsItsToastAndLeavesNoDialog() throws Exception {
		// An empty keyword is added to site 28's suggestions, and the test expects it to come last
		// in that list.
		JsonObject empty = new JsonObject();
		empty.addProperty("id", "899");
		empty.addProperty("site_id", "28");
		empty.addProperty("key_word", "");
		TestSupport.server().add("search_keywords", empty);
		Search_Activity a = open("28");

		search(a, "");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		// A dialog must have been shown during the attempt, because getLatestDialog is read here,
		// and it must be closed again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the empty suggestion is the last of site 28
		int last = rows(a, R.id.seach_keyword_listview);
		((XListView) a.findViewById(R.id.seach_keyword_listview)).performItemClick(null, last, 0);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
