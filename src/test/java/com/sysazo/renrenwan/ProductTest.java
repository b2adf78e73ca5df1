/*
 * Robolectric tests for a product's detail screen, its booking popup, the date calendar, order
 * submission, the travel-partner picker and reviews, all against a StubServer seeded by server().
 * Screens exchange data through static GlobalConstants fields and intent extras: details put the
 * product into globals for the calendar, and the calendar and popup rows pass product_id,
 * sale_price and starting_time to SubmitOrderActivity. server() also registers a listener on the
 * application's request queue that bumps done[0] for each finished request. Tests wait for done[0]
 * to pass a count taken earlier, because replies are handled asynchronously. The tall screen
 * qualifier lets each list lay out every row the tests read through getChildAt.
 */
package com.sysazo.renrenwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysazo.renrenwan.activity.MineEditAddTour;
import com.sysazo.renrenwan.activity.OrderAddTour;
import com.sysazo.renrenwan.activity.OrderSuccComment;
import com.sysazo.renrenwan.activity.ProductDetails;
import com.sysazo.renrenwan.activity.SubmitOrderActivity;
import com.sysazo.renrenwan.adapter.NewCalendarAdapter;
import com.sysazo.renrenwan.bean.PickDataBean;
import com.sysazo.renrenwan.calendar.NewCalendarActivity;
import com.sysazo.renrenwan.stub.StubServer;
import com.sysazo.renrenwan.util.Util;
import com.sysazo.renrenwan.view.RollViewPager;
import com.sysazo.renrenwan.xlistview.XListView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** A tall screen, so that the lists lay out every row the tests look at. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ProductTest {
	/** Requests the app's queue has finished in this test. */
	private final int[] done = { 0 };

	/** The server, with this issue's own accounts (701 with partners 751-752, 702 with none) so others' data stays. */
	private StubServer server() throws Exception {
		// Accounts 701 and 702 are created with their own tokens. Partners 751 and 752 belong to
		// 701 and 702 has none, which the picker tests rely on.
		StubServer s = TestSupport.server();
		s.add("accounts", json("{id:'701',account_id:'701',token:'token_i7',nick_name:'七号',avatar:'{base}img/u7.png'}"));
		s.add("accounts", json("{id:'702',account_id:'702',token:'token_i7b',nick_name:'七号乙',avatar:'{base}img/u7.png'}"));
		s.add("travel_partners", partner("751", "701", "赵六"));
		s.add("travel_partners", partner("752", "701", "孙七"));
		// Each finished request adds one to done[0], which tests compare with a value read before
		// the action they wait on.
		MainApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> done[0]++);
		return s;
	}

	private static JsonObject json(String s) {
		// Gson's parseString reads leniently, which is why the single quotes and bare keys in
		// these strings parse.
		return JsonParser.parseString(s).getAsJsonObject();
	}

	private static JsonObject partner(String id, String account, String name) {
		// The mobile and paper code are built from the id. For "751" the mobile is "13700000751"
		// and the paper code is "1101011990010100" + "51" = "110101199001010051". Every partner
		// made here has type "1".
		return json("{id:'" + id + "',partner_id:'" + id + "',account_id:'" + account + "',partner_name:'" + name
				+ "',partner_mobile:'13700000" + id + "',type:'1',paper_code:'1101011990010100" + id.substring(1) + "'}");
	}

	/** Lets views lay out (frames run on the main looper's clock). */
	private static void frame() {
		// The main looper is paused under Robolectric, so advancing its clock 100 ms runs the
		// pending layout and frame callbacks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private ProductDetails details(String id) throws Exception {
		// The count is read before the activity is built, so the wait below ends only after at
		// least one more request has finished: the product load started by this screen.
		int before = done[0];
		ProductDetails a = Robolectric.buildActivity(ProductDetails.class,
				new Intent().putExtra("proudect_id", id)).setup().get();
		TestSupport.await(() -> done[0] > before);
		return a;
	}

	private static LinearLayout popupRows() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup window must still be showing. Its linear_Add container holds one row per child
		// product.
		assertTrue(popup.isShowing());
		return (LinearLayout) popup.getContentView().findViewById(R.id.linear_Add);
	}

	@Test
	public void detailsShowProductAndBuyListsItsChildren() throws Exception {
		server();
		ProductDetails a = details("201");
		assertEquals("故宫深度讲解一日游", text(a, R.id.product_name));
		// A sale price of 198 is shown with a ￥ sign and no decimals.
		assertEquals("￥198", text(a, R.id.sale_price));
		assertTrue(text(a, R.id.detail).startsWith("专业讲解员"));
		// a detail that comes as HTML shows as its text
		assertEquals("乘船游览西湖，看遍湖光山色。", text(details("801"), R.id.detail).trim());
		// The image pager is the first child of image_content. Three images must give three pages
		// and three indicator dots.
		RollViewPager pager = (RollViewPager) ((FrameLayout) a.findViewById(R.id.image_content)).getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((LinearLayout) a.findViewById(R.id.dot)).getChildCount());

		a.findViewById(R.id.now_book).performClick();
		LinearLayout rows = popupRows();
		// Product 201 is expected to have two child products: row 0 shows the title with its
		// option text, and row 1 shows its price ￥158.
		assertEquals(2, rows.getChildCount());
		assertEquals("故宫深度讲解一日游（成人票，选日期）",
				((TextView) rows.getChildAt(0).findViewById(R.id.popo1_text1)).getText().toString());
		assertEquals("￥158", ((TextView) rows.getChildAt(1).findViewById(R.id.popo1_text2)).getText().toString());
	}

	@Test
	public void detailsWithoutChildrenOrProductShowToasts() throws Exception {
		server();
		// Product 207 has no child products, so booking shows a toast and no popup window is ever
		// created.
		ProductDetails a = details("207");
		a.findViewById(R.id.now_book).performClick();
		assertEquals("该产品暂时不能预订", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

		// A product id the server does not know gives the "not found" toast once the request
		// finishes.
		details("299");
		assertEquals("产品不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void childWithCalendarBitOpensCalendarOtherOpensOrder() throws Exception {
		server();
		ProductDetails a = details("201");
		a.findViewById(R.id.now_book).performClick();
		// The first child (701) goes through the calendar, so its data is put into GlobalConstants
		// for NewCalendarActivity rather than into the intent: id, title, image, price, a purchase
		// cap of 4 and USER_NUMBER 1.
		popupRows().getChildAt(0).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NewCalendarActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("701", GlobalConstants.PROUDECT_ID);
		assertEquals("故宫深度讲解一日游", GlobalConstants.product_detail);
		assertTrue(GlobalConstants.imageUrl.endsWith("img/p201.png"));
		assertEquals("198.00", GlobalConstants.sale_price);
		assertEquals(4, GlobalConstants.MAX_BUY);
		assertEquals(1, GlobalConstants.USER_NUMBER);

		// The popup stays open after the first click, so its second row can be tapped next. That
		// row (702) goes straight to SubmitOrderActivity with extras and overwrites MAX_BUY with
		// 3.
		popupRows().getChildAt(1).performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("702", next.getStringExtra("product_id"));
		assertEquals("158.00", next.getStringExtra("sale_price"));
		assertEquals("故宫深度讲解一日游", next.getStringExtra("product_detail"));
		assertEquals(3, GlobalConstants.MAX_BUY);
	}

	@Test
	public void calendarPicksOnlyPricedDaysAndConfirms() throws Exception {
		server();
		// No details screen comes first here, so the globals the calendar reads are set directly.
		GlobalConstants.PROUDECT_ID = "701";
		GlobalConstants.product_detail = "故宫深度讲解一日游";
		GlobalConstants.imageUrl = "";
		NewCalendarActivity a = Robolectric.buildActivity(NewCalendarActivity.class).setup().get();
		NewCalendarAdapter adapter = (NewCalendarAdapter) ((StickyListHeadersListView) a.findViewById(R.id.list)).getAdapter();
		// The wait ends after the date request finishes, and frame() then lays out the month
		// grids. The adapter is expected to have a day picked already, held in first.
		TestSupport.await(() -> done[0] >= 1);
		frame();
		PickDataBean first = adapter.getCurBean();
		assertNotNull(first);

		// dated cells of the months laid out: one without a price, one priced other than the first day
		View unpriced = null, priced = null;
		GridView unpricedGrid = null, pricedGrid = null;
		// The view tree is walked breadth-first by appending children to this list while indexing
		// through it, so views added during the loop are still visited. GridViews are searched for
		// date cells instead of being descended.
		List<View> views = new ArrayList<View>(Arrays.asList(a.findViewById(R.id.list)));
		for (int i = 0; i < views.size(); i++) {
			View v = views.get(i);
			if (v instanceof GridView) {
				GridView g = (GridView) v;
				for (int c = 0; c < g.getChildCount(); c++) {
					View cell = g.getChildAt(c);
					TextView date = (TextView) cell.findViewById(R.id.tv_date);
					String price = ((TextView) cell.findViewById(R.id.tv_price)).getText().toString();
					// Cells without a tag_first tag carry no date and are skipped.
					if (date.getTag(R.id.tag_first) == null) {
						continue;
					}
					// The tags and text build a date in the form
					// "<tag_first>年<tag_second>月<day>日", the same form Util.getStrCalendarTime is
					// expected to return for a bean's starting_time.
					String day = date.getTag(R.id.tag_first) + "年" + date.getTag(R.id.tag_second) + "月" + date.getText() + "日";
					if (price.isEmpty() && unpriced == null) {
						unpriced = cell;
						unpricedGrid = g;
					} else if (!price.isEmpty() && priced == null && !day.equals(Util.getStrCalendarTime(first.getStarting_time()))) {
						assertEquals("198.00", price);
						priced = cell;
						pricedGrid = g;
					}
				}
			} else if (v instanceof ViewGroup) {
				for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
					views.add(((ViewGroup) v).getChildAt(c));
				}
			}
		}
		// Clicking a day without a price must leave the current pick unchanged.
		unpricedGrid.performItemClick(unpriced, unpricedGrid.indexOfChild(unpriced), 0);
		assertEquals(first, adapter.getCurBean());
		TextView date = (TextView) priced.findViewById(R.id.tv_date);
		pricedGrid.performItemClick(priced, pricedGrid.indexOfChild(priced), 0);
		PickDataBean picked = adapter.getCurBean();
		assertNotEquals(first, picked);
		// The new pick's starting_time must format to the clicked cell's date.
		assertEquals(date.getTag(R.id.tag_first) + "年" + date.getTag(R.id.tag_second) + "月" + date.getText() + "日",
				Util.getStrCalendarTime(picked.getStarting_time()));

		// The confirm button sends the chosen starting_time with the product data kept in
		// GlobalConstants.
		a.findViewById(R.id.calender_order_next).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("701", next.getStringExtra("product_id"));
		assertEquals(picked.getStarting_time(), next.getStringExtra("starting_time"));
		assertEquals("198.00", next.getStringExtra("sale_price"));
		assertEquals("故宫深度讲解一日游", next.getStringExtra("product_detail"));
	}

	@Test
	public void calendarWithoutDatesRefusesToConfirm() throws Exception {
		server();
		// Product 704 is expected to have no bookable dates, so confirming shows a toast and
		// starts nothing.
		GlobalConstants.PROUDECT_ID = "704";
		NewCalendarActivity a = Robolectric.buildActivity(NewCalendarActivity.class).setup().get();
		TestSupport.await(() -> done[0] >= 1);
		a.findViewById(R.id.calender_order_next).performClick();
		assertEquals("请选择出行日期", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void submitOrderKeepsLimitsNeedsPartnersAndPosts() throws Exception {
		StubServer s = server();
		GlobalConstants.TOKEN = "token_i7";
		// SubmitOrderActivity reads these limits from GlobalConstants, so 1 and 2 bound the
		// traveller count below.
		GlobalConstants.MIN_BUY = 1;
		GlobalConstants.MAX_BUY = 2;
		Intent in = new Intent().putExtra("imageUrl", GlobalConstants.CONFIG_URL + "img/p201.png")
				.putExtra("product_detail", "故宫深度讲解一日游").putExtra("product_id", "701")
				.putExtra("sale_price", "198.00").putExtra("starting_time", "1767312000");
		SubmitOrderActivity a = Robolectric.buildActivity(SubmitOrderActivity.class, in).setup().get();
		assertEquals("故宫深度讲解一日游", text(a, R.id.order_details));
		// The price extra "198.00" is shown as "￥198".
		assertEquals("￥198", text(a, R.id.order_rmb));
		assertEquals("出行日期：" + Util.getStrProTime("1767312000"), text(a, R.id.travel_Date));

		// At the minimum of 1, subtracting keeps 1. Adding twice gives 2 and then a refused third,
		// with the "at most 2" toast.
		a.findViewById(R.id.number_subtract).performClick();
		assertEquals("1", text(a, R.id.number));
		a.findViewById(R.id.number_add).performClick();
		a.findViewById(R.id.number_add).performClick();
		assertEquals("2", text(a, R.id.number));
		assertEquals("最多2人", ShadowToast.getTextOfLatestToast());

		// Submitting with no partners chosen asks for exactly as many partners as the traveller
		// count, 2 here.
		a.findViewById(R.id.submit_order_next).performClick();
		assertEquals("请选择2位出游人", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.order_tour).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderAddTour.class.getName(), pick.getComponent().getClassName());
		// The picker is told how many partners to allow through the "productNmber" extra.
		assertEquals(2, pick.getExtras().getInt("productNmber"));
		// The picker's reply is faked with result code 1 and partners 751 and 752, the same shape
		// OrderAddTour returns.
		shadowOf(a).receiveResult(pick, 1, new Intent().putExtra("TourArr", new ArrayList<String>(Arrays.asList("751", "752"))));
		assertEquals("已选2人", text(a, R.id.submit_tour_number));

		a.findViewById(R.id.submit_order_next).performClick();
		TestSupport.await(a::isFinishing);
		String toast = ShadowToast.getTextOfLatestToast();
		// The success toast ends with the new order id, which is then used to look up the stored
		// order.
		assertTrue(toast, toast.startsWith("订单提交成功，订单号："));
		JsonObject order = s.find("orders", "order_id", toast.substring("订单提交成功，订单号：".length()));
		assertEquals("701", order.get("account_id").getAsString());
		// The chosen partner ids are stored joined with commas, in the order they were picked.
		assertEquals("751,752", order.get("partner_ids").getAsString());
		assertEquals(2, order.get("number").getAsInt());
		assertEquals("1767312000", order.get("starting_time").getAsString());
	}

	/**
	 * OrderTourRows runs frame() on construction, so the list's children are laid out before they
	 * are read.
	 */
	private static OrderTourRows rows(OrderAddTour a) {
		return new OrderTourRows((XListView) a.findViewById(R.id.order_tour_listview));
	}

	/** The partner rows of the list (row i is list position i + 1, after the pull header). */
	private static class OrderTourRows {
		final XListView list;

		OrderTourRows(XListView list) {
			frame();
			this.list = list;
		}

		int count() {
			return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
		}

		String name(int i) {
			// Only rows laid out on screen exist as children, and child 0 is the pull header, so
			// partner i is child i + 1.
			return ((TextView) list.getChildAt(i + 1).findViewById(R.id.partner_name)).getText().toString();
		}

		boolean ticked(int i) {
			// A row counts as ticked when its mark's background was created from
			// R.drawable.order_blue.
			return shadowOf(list.getChildAt(i + 1).findViewById(R.id.order_image_cr).getBackground())
					.getCreatedFromResId() == R.drawable.order_blue;
		}

		void tap(int i) {
			// The tap goes through the list's item click handler at position i + 1, the same
			// position a real touch on that row would report.
			list.performItemClick(list.getChildAt(i + 1), i + 1, 0);
		}
	}

	@Test
	public void choosingPartnersCapsTicksAddsAndReturns() throws Exception {
		StubServer s = server();
		GlobalConstants.TOKEN = "token_i7";
		Bundle b = new Bundle();
		b.putStringArrayList("TourArr", new ArrayList<String>(Arrays.asList("751")));
		b.putInt("productNmber", 2);
		// Partner 751 comes preselected through "TourArr", and the cap is 2. The controller is
		// kept so the screen can be paused and resumed later.
		ActivityController<OrderAddTour> c = Robolectric.buildActivity(OrderAddTour.class, new Intent().putExtras(b)).setup();
		OrderAddTour a = c.get();
		// The test expects two requests to finish while the screen opens before the rows are read.
		TestSupport.await(() -> done[0] >= 2);
		OrderTourRows rows = rows(a);
		assertEquals(2, rows.count());
		assertEquals("赵六", rows.name(0));
		assertTrue(rows.ticked(0));
		rows.tap(1);
		assertTrue(rows.ticked(1));

		a.findViewById(R.id.order_add_order).performClick();
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals(MineEditAddTour.class.getName(), add.getComponent().getClassName());
		assertEquals("addTag", add.getStringExtra("addTag"));
		assertEquals("orderAdd", add.getStringExtra("orderAdd"));
		// A third partner is added on the server and the screen is paused and resumed. The test
		// then expects a third finished request and three rows.
		s.add("travel_partners", partner("753", "701", "周八"));
		c.pause().resume();
		TestSupport.await(() -> done[0] >= 3);
		rows = rows(a);
		assertEquals(3, rows.count());
		assertEquals("周八", rows.name(2));
		// the reload keeps the ticks of the current choice
		assertTrue(rows.ticked(0));
		assertTrue(rows.ticked(1));
		// Two partners are already ticked, so tapping a third is refused with the cap toast and
		// the row stays unticked.
		rows.tap(2);
		assertEquals("只能选择2位出游人", ShadowToast.getTextOfLatestToast());
		assertFalse(rows.ticked(2));

		a.findViewById(R.id.reight_tag).performClick();
		// The title button returns result code 1 with the ticked ids in list order, then closes.
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals(Arrays.asList("751", "752"), shadowOf(a).getResultIntent().getStringArrayListExtra("TourArr"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void partnersEmptyAtFirstRefreshToShowANewOne() throws Exception {
		StubServer s = server();
		// token_i7b is account 702, which has no partners, so the list starts empty.
		GlobalConstants.TOKEN = "token_i7b";
		Bundle b = new Bundle();
		b.putInt("productNmber", 1);
		OrderAddTour a = Robolectric.buildActivity(OrderAddTour.class, new Intent().putExtras(b)).setup().get();
		TestSupport.await(() -> done[0] >= 2);
		assertEquals(0, rows(a).count());

		s.add("travel_partners", partner("754", "702", "吴九"));
		XListView list = (XListView) a.findViewById(R.id.order_tour_listview);
		// The refresh listener is a private field of XListView. Reading it by reflection lets the
		// test call onRefresh directly, as a pull-down gesture would. The field name here must
		// match XListView's.
		Field listener = XListView.class.getDeclaredField("mListViewListener");
		listener.setAccessible(true);
		((XListView.IXListViewListener) listener.get(list)).onRefresh();
		TestSupport.await(() -> done[0] >= 3);
		assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
		OrderTourRows rows = rows(a);
		assertEquals(1, rows.count());
		assertEquals("吴九", rows.name(0));
	}

	@Test
	public void reviewPostsTextAndCloses() throws Exception {
		StubServer s = server();
		GlobalConstants.TOKEN = "token_i7";
		// COMMENTORDER is reset to 0, so the 1 checked later shows the review screen set it.
		GlobalConstants.COMMENTORDER = 0;
		Bundle b = new Bundle();
		b.putString("product_id", "701");
		b.putString("order_id", "7001");
		OrderSuccComment a = Robolectric.buildActivity(OrderSuccComment.class, new Intent().putExtras(b)).setup().get();
		((EditText) a.findViewById(R.id.order_edit)).setText("讲解很细致");
		a.findViewById(R.id.reight_tag).performClick();
		TestSupport.await(a::isFinishing);
		// The stored review carries the account behind token_i7 (701), the order id and the
		// product id from the extras.
		assertEquals(1, GlobalConstants.COMMENTORDER);
		JsonObject comment = s.find("product_comments", "content", "讲解很细致");
		assertEquals("701", comment.get("account_id").getAsString());
		assertEquals("7001", comment.get("order_id").getAsString());
		assertEquals("701", comment.get("product_id").getAsString());
	}

	@Test
	public void reviewRefusesEmptyTextAndNoLogin() throws Exception {
		server();
		GlobalConstants.TOKEN = "";
		Bundle b = new Bundle();
		b.putString("product_id", "701");
		b.putString("order_id", "7001");
		OrderSuccComment a = Robolectric.buildActivity(OrderSuccComment.class, new Intent().putExtras(b)).setup().get();
		// With no text the check fails on the screen itself, so the toast is read straight away
		// and no request is sent.
		a.findViewById(R.id.reight_tag).performClick();
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.order_edit)).setText("好");
		a.findViewById(R.id.reight_tag).performClick();
		// The empty token makes the server refuse the post. The screen shows the failure toast and
		// stays open.
		TestSupport.await(() -> done[0] >= 1);
		assertEquals("评价失败", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
