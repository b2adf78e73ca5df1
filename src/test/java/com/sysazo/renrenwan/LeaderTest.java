/*
 * Robolectric tests drive the app's group-leader, member-list, leader-page, merchant-page and
 * comment screens against the server that TestSupport.server() provides. Before building an
 * activity, each test sets the static GlobalConstants token, site id and sometimes base URL. It
 * then waits with TestSupport.await until rows appear or a given number of requests has come back,
 * and reads rows through helpers that unwrap header adapters and render fresh row views. Refresh
 * and load-more are fired by calling XListView's private listener directly. Adapter tests build
 * beans by hand and pass a used row back into getView to check that a recycled row is fully reset.
 */
package com.sysazo.renrenwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.sysazo.renrenwan.activity.BusLeaderPoper;
import com.sysazo.renrenwan.activity.BusProductActivity;
import com.sysazo.renrenwan.activity.CommunityChatActivity;
import com.sysazo.renrenwan.activity.JoinTeamActivity;
import com.sysazo.renrenwan.activity.JoindeMemberbActivity;
import com.sysazo.renrenwan.activity.LeaderDetailsActivity;
import com.sysazo.renrenwan.activity.LoginAcitivity;
import com.sysazo.renrenwan.activity.LookMerchants;
import com.sysazo.renrenwan.activity.NearLeaderActivity;
import com.sysazo.renrenwan.activity.NewCommentsActivity;
import com.sysazo.renrenwan.activity.SendLookMerPingLun;
import com.sysazo.renrenwan.adapter.LookMerBroAdpter;
import com.sysazo.renrenwan.adapter.NewCommentsAdapter;
import com.sysazo.renrenwan.bean.LookMerChants_dinapingBea;
import com.sysazo.renrenwan.bean.LookUserBean;
import com.sysazo.renrenwan.util.Util;
import com.sysazo.renrenwan.xlistview.XListView;

@RunWith(RobolectricTestRunner.class)
public class LeaderTest {
	/**
	 * Shared between the request-finished listener and the await conditions; the listener may run
	 * on a thread other than the test's, so an atomic counter is used. Since JUnit makes a new
	 * test instance per test method, each test starts from zero.
	 */
	private final AtomicInteger answered = new AtomicInteger();

	/** Counts the app's requests that have come back (their replies delivered). */
	private void countAnswers() {
		// Only requests that finish after this registration are counted, so each test calls it
		// just before the action whose replies it wants to count. In the retry test it is
		// registered after the failed refresh, so only the two retry replies bring the count to 2.
		MainApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> answered.incrementAndGet());
	}

	/**
	 * Lists with header or footer views wrap the app's adapter in a HeaderViewListAdapter, whose
	 * count includes those extra views; unwrapping it makes row counts and positions match the
	 * app's data.
	 */
	private static ListAdapter adapter(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static int rows(Activity a, int list) {
		ListAdapter adapter = adapter((ListView) a.findViewById(list));
		// A list whose adapter is not set yet counts as empty, so await conditions can poll before
		// the first reply arrives without throwing.
		return adapter == null ? 0 : adapter.getCount();
	}

	private static View row(Activity a, int list, int i) {
		ListView lv = (ListView) a.findViewById(list);
		// Renders position i into a new view (convertView null) instead of reading an on-screen
		// child, so it works whatever the layout has drawn; the adapter must already be set.
		return adapter(lv).getView(i, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static XListView.IXListViewListener pull(Activity a, int list) throws Exception {
		// XListView keeps its refresh/load-more listener in a private field; reflection reads it
		// so tests can call onRefresh and onLoadMore as a pull gesture would. Renaming that field
		// breaks every test that uses pull.
		Field f = XListView.class.getDeclaredField("mListViewListener");
		f.setAccessible(true);
		return (XListView.IXListViewListener) f.get(a.findViewById(list));
	}

	private static Intent next(Activity a, Class<?> screen) {
		// getNextStartedActivity removes the intent it returns, so calls in a row see successive
		// launches; if nothing was started it returns null and the getComponent call throws.
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), in.getComponent().getClassName());
		return in;
	}

	@Test
	public void followingLeadersListsTasksByCategoryAndJoinsTheGroupChat() throws Exception {
		// Token and site id choose the account and city the server answers for; these are static
		// fields, so each test sets the ones it relies on instead of trusting earlier values.
		TestSupport.server();
		GlobalConstants.TOKEN = "token_u1";
		GlobalConstants.GLOBAL_SITE_ID = "26";
		BusLeaderPoper a = Robolectric.buildActivity(BusLeaderPoper.class).setup().get();
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.show_type);
		// Waits for both the two category tabs and a first page of ten tasks, since the checks
		// below read both.
		TestSupport.await(() -> tabs.getChildCount() == 2 && rows(a, R.id.leader_grid) == 10);
		assertEquals("一日游", text(tabs.getChildAt(0), R.id.type_name));
		assertEquals("徒步", text(tabs.getChildAt(1), R.id.type_name));

		// 故宫一日游: seats left, start time, three tags; account 1 is in its group
		View r = row(a, R.id.leader_grid, 0);
		assertEquals("王导", text(r, R.id.tv_group));
		assertEquals("仅剩16个名额", text(r, R.id.tv_bus_item_left));
		// The expected date is built with the app's own Util.getStrProTime, so the check follows
		// whatever format and time zone that method applies to the unix-seconds value.
		assertEquals(Util.getStrProTime("1798761600") + "开始", text(r, R.id.tv_bus_item_data));
		assertEquals("步行", text(r, R.id.tv_group_type3));
		assertEquals(View.VISIBLE, r.findViewById(R.id.bus_item_joined).getVisibility());
		// a row with one tag, reused for a row with three: all three tags show again
		ListView grid = (ListView) a.findViewById(R.id.leader_grid);
		// Row 2 has one tag, so rendering it yields a view with the second tag hidden; passing
		// that view back as convertView for row 0 checks that the adapter makes all three tags
		// visible again instead of keeping the hidden state.
		View reused = adapter(grid).getView(2, null, grid);
		assertEquals(View.GONE, reused.findViewById(R.id.tv_group_type2).getVisibility());
		adapter(grid).getView(0, reused, grid);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_group_type2).getVisibility());
		assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_group_type3).getVisibility());

		// The avatar opens the merchant page with leader id, account type and sales uid as string
		// extras; the member area below opens the member list with an int task id.
		r.findViewById(R.id.busleaderitem_touxiang).performClick();
		Intent in = next(a, LookMerchants.class);
		assertEquals("1", in.getStringExtra("Leader_id"));
		assertEquals("2", in.getStringExtra("Account_type"));
		assertEquals("1", in.getStringExtra("sales_uid"));
		r.findViewById(R.id.ll_qunchengyuan).performClick();
		// getIntExtra falls back to 0, so a missing extra, or one stored under another type, fails
		// this check.
		assertEquals(301, next(a, JoindeMemberbActivity.class).getIntExtra("Task_id", 0));

		// 徒步: 八达岭 (joined) and five more; join 香山 of leader 2
		tabs.getChildAt(1).performClick();
		// Clicking the second tab replaces the list with that category's six tasks.
		TestSupport.await(() -> rows(a, R.id.leader_grid) == 6);
		View xiangshan = row(a, R.id.leader_grid, 1);
		assertEquals("香山公园北门", text(xiangshan, R.id.textView1));
		xiangshan.findViewById(R.id.bus_item_unjoined).performClick();
		// Joining waits on a request before the chat screen starts, so the test polls for the
		// launch; the joined group's leader id is then read from GlobalConstants and the chat
		// login user from EMChatManager.
		TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		next(a, CommunityChatActivity.class);
		assertEquals("2", GlobalConstants.communityGetInfoBean.getTour_leader_id());
		assertEquals("rrw_user_1", EMChatManager.getInstance().getCurrentUser());

		// 我的参团: the two groups of account 1
		a.findViewById(R.id.myJoinCommunity).performClick();
		// The joined-groups button reuses the same list, so its two rows replace the category's
		// rows.
		TestSupport.await(() -> rows(a, R.id.leader_grid) == 2);
		assertEquals("天安门东", text(row(a, R.id.leader_grid, 0), R.id.textView1));
	}

	@Test
	public void loadMoreKeepsAllAfterACategoryAndAppendsJoinedGroups() throws Exception {
		TestSupport.server();
		GlobalConstants.TOKEN = "token_i9";
		GlobalConstants.GLOBAL_SITE_ID = "26";
		BusLeaderPoper a = Robolectric.buildActivity(BusLeaderPoper.class).setup().get();
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.show_type);
		TestSupport.await(() -> tabs.getChildCount() == 2 && rows(a, R.id.leader_grid) == 10);
		tabs.getChildAt(1).performClick();
		TestSupport.await(() -> rows(a, R.id.leader_grid) == 6);
		// Going back to 全部 after a category has to reset paging: ten rows, then one load-more
		// appends two (12), showing the next page comes from the all-tasks list and not from the
		// category.
		a.findViewById(R.id.AllBusLeader).performClick();
		TestSupport.await(() -> rows(a, R.id.leader_grid) == 10);
		pull(a, R.id.leader_grid).onLoadMore();
		TestSupport.await(() -> rows(a, R.id.leader_grid) == 12);

		// eleven groups: ten, then the eleventh below them
		a.findViewById(R.id.myJoinCommunity).performClick();
		TestSupport.await(() -> rows(a, R.id.leader_grid) == 10);
		// This account has eleven joined groups: the first page shows ten, and load-more puts the
		// eleventh at index 10 while row 0 stays where it was.
		pull(a, R.id.leader_grid).onLoadMore();
		TestSupport.await(() -> rows(a, R.id.leader_grid) == 11);
		assertEquals("地安门", text(row(a, R.id.leader_grid, 0), R.id.textView1));
		assertEquals("颐和园东宫门", text(row(a, R.id.leader_grid, 10), R.id.textView1));
	}

	@Test
	public void followingLeadersTakesTabsAndLoadMoreAfterAFailedAndAnEmptyList() throws Exception {
		String url = TestSupport.server().url();
		// The activity is built while CONFIG_URL points at a base URL whose requests fail, as the
		// load_defeated check below shows; the server URL is restored right after setup so later
		// actions succeed.
		GlobalConstants.CONFIG_URL = "http://127.0.0.1:9/api/";
		GlobalConstants.TOKEN = "token_u1";
		GlobalConstants.GLOBAL_SITE_ID = "28";
		countAnswers();
		BusLeaderPoper a = Robolectric.buildActivity(BusLeaderPoper.class).setup().get();
		GlobalConstants.CONFIG_URL = url;
		// Two replies come back from setup, both failing, and the list shows load_defeated.
		TestSupport.await(() -> answered.get() == 2);
		assertEquals(View.VISIBLE, a.findViewById(R.id.load_defeated).getVisibility());
		// After a failed first load, load-more only shows the no-more toast.
		pull(a, R.id.leader_grid).onLoadMore();
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
		// 全部 without the categories: 杭州 has no leaders
		a.findViewById(R.id.AllBusLeader).performClick();
		TestSupport.await(() -> answered.get() == 3);
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_text).getVisibility());

		// 我的参团: the two groups of account 1
		a.findViewById(R.id.myJoinCommunity).performClick();
		TestSupport.await(() -> rows(a, R.id.leader_grid) == 2);
		assertEquals("天安门东", text(row(a, R.id.leader_grid, 0), R.id.textView1));
	}

	@Test
	public void followingLeadersRetryAfterAFailedRefreshKeepsOneSetOfCategories() throws Exception {
		String url = TestSupport.server().url();
		GlobalConstants.TOKEN = "token_u1";
		GlobalConstants.GLOBAL_SITE_ID = "26";
		BusLeaderPoper a = Robolectric.buildActivity(BusLeaderPoper.class).setup().get();
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.show_type);
		TestSupport.await(() -> tabs.getChildCount() == 2 && rows(a, R.id.leader_grid) == 10);
		// Refreshing against the failing URL shows load_defeated; clicking it after the server URL
		// is restored retries. Exactly two tabs proves the retry does not add the categories a
		// second time, and ten rows proves the list is a fresh first page.
		GlobalConstants.CONFIG_URL = "http://127.0.0.1:9/api/";
		pull(a, R.id.leader_grid).onRefresh();
		TestSupport.await(() -> a.findViewById(R.id.load_defeated).getVisibility() == View.VISIBLE);
		GlobalConstants.CONFIG_URL = url;
		countAnswers();
		a.findViewById(R.id.load_defeated).performClick();
		TestSupport.await(() -> answered.get() == 2);
		assertEquals(2, tabs.getChildCount());
		assertEquals(10, rows(a, R.id.leader_grid));
	}

	@Test
	public void taskMembersRefreshWithoutRepeatsAndEnd() throws Exception {
		TestSupport.server();
		GlobalConstants.TOKEN = "token_u1";
		// task 1010 has twelve members: a page of ten, then two more
		JoindeMemberbActivity a = Robolectric
				.buildActivity(JoindeMemberbActivity.class, new Intent().putExtra("Task_id", 1010)).setup().get();
		TestSupport.await(() -> rows(a, R.id.joinmember_listview) == 10);
		assertEquals("参与成员（12）", text(a.getWindow().getDecorView(), R.id.tv_joinnum));
		countAnswers();
		// A refresh must replace the first page rather than append it, so after its single reply
		// there are still ten rows.
		pull(a, R.id.joinmember_listview).onRefresh();
		TestSupport.await(() -> answered.get() == 1);
		assertEquals(10, rows(a, R.id.joinmember_listview));
		// Load-more appends the last two members (10 + 2 = 12); another load-more finds nothing
		// more and only shows the toast.
		pull(a, R.id.joinmember_listview).onLoadMore();
		TestSupport.await(() -> rows(a, R.id.joinmember_listview) == 12);
		pull(a, R.id.joinmember_listview).onLoadMore();
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void taskMembersLoadMoreAfterAFailedFirstLoadLoadsTheFirstPage() throws Exception {
		String url = TestSupport.server().url();
		GlobalConstants.CONFIG_URL = "http://127.0.0.1:9/api/";
		GlobalConstants.TOKEN = "token_u1";
		countAnswers();
		JoindeMemberbActivity a = Robolectric
				.buildActivity(JoindeMemberbActivity.class, new Intent().putExtra("Task_id", 1010)).setup().get();
		GlobalConstants.CONFIG_URL = url;
		TestSupport.await(() -> answered.get() == 1);
		// After the first load failed, load-more must fetch page one, giving ten rows and the
		// header total of twelve, not page two.
		pull(a, R.id.joinmember_listview).onLoadMore();
		TestSupport.await(() -> rows(a, R.id.joinmember_listview) == 10);
		assertEquals("参与成员（12）", text(a.getWindow().getDecorView(), R.id.tv_joinnum));
	}

	@Test
	public void joinTeamShowsItsArticleAndGoesBack() {
		JoinTeamActivity a = Robolectric.buildActivity(JoinTeamActivity.class).setup().get();
		WebView web = (WebView) a.findViewById(R.id.rout_web);
		// Only the prefix of the loaded article URL is checked.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://mp.weixin.qq.com/s?__biz=MjM5NTI5MDA2OA=="));
		a.findViewById(R.id.head_left_img).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void leaderPageShowsTheLeaderAndTasksAndOpensMapAndComments() throws Exception {
		TestSupport.server();
		LeaderDetailsActivity a = Robolectric
				.buildActivity(LeaderDetailsActivity.class, new Intent().putExtra("leader_id", "1")).setup().get();
		TestSupport.await(() -> text(a.getWindow().getDecorView(), R.id.leader_name).equals("王导")
				&& rows(a, R.id.show_list) == 6);
		View page = a.getWindow().getDecorView();
		assertEquals(4.5f, ((RatingBar) a.findViewById(R.id.star_level)).getRating(), 0.01);
		assertEquals("资深领队", text(page, R.id.lable_1));
		assertEquals("12", text(page, R.id.comment_count));
		assertEquals("北京市东城区景山前街4号", text(page, R.id.address));
		assertTrue(((String) ((Gallery) a.findViewById(R.id.image_wall_gallery)).getAdapter().getItem(1))
				.endsWith("img/l1_b.png"));
		View task = row(a, R.id.show_list, 0);
		assertEquals("故宫一日游", text(task, R.id.space_name));
		// A current task shows the sign-up area ll_bm; the history tab's departed task below has
		// it hidden.
		assertEquals(View.VISIBLE, task.findViewById(R.id.ll_bm).getVisibility());

		// 历史活动: the departed one, without sign-up
		a.findViewById(R.id.leader_lishi_linear).performClick();
		TestSupport.await(() -> rows(a, R.id.show_list) == 1);
		assertEquals(View.GONE, row(a, R.id.show_list, 0).findViewById(R.id.ll_bm).getVisibility());

		a.findViewById(R.id.btn_address).performClick();
		// The map button stores the leader in GlobalConstants.leanderInfo for the map screen and
		// passes type "0"; the comment button passes the leader's name and sales uid.
		assertEquals("0", next(a, NearLeaderActivity.class).getStringExtra("type"));
		assertEquals("王导", GlobalConstants.leanderInfo.getLeader_name());
		assertEquals("39.9163", GlobalConstants.leanderInfo.getNorth_latitude());
		a.findViewById(R.id.btn_comment).performClick();
		Intent in = next(a, NewCommentsActivity.class);
		assertEquals("王导", in.getStringExtra("niceName"));
		assertEquals("1", in.getStringExtra("sales_uid"));
	}

	@Test
	public void leaderOrSellerPageShowsCommentsBroadcastsAndActivities() throws Exception {
		TestSupport.server();
		Intent start = new Intent().putExtra("Leader_id", "1").putExtra("Account_type", "2").putExtra("sales_uid", "1");
		LookMerchants a = Robolectric.buildActivity(LookMerchants.class, start).setup().get();
		// Waits for three comments, seven activities and the profile name, since each comes in
		// separately.
		TestSupport.await(() -> rows(a, R.id.pinglun_listview) == 3 && rows(a, R.id.mer_listview) == 7
				&& text(a.getWindow().getDecorView(), R.id.chants_mer_text1).equals("王导"));
		assertEquals("1. 讲解很专业", text(row(a, R.id.pinglun_listview, 0), R.id.pinglun_title));
		View act = row(a, R.id.mer_listview, 0);
		assertEquals("故宫一日游", text(act, R.id.tv_group));
		assertEquals("天安门东", text(act, R.id.textView1));
		assertEquals("仅剩16个名额", text(act, R.id.tv_bus_item_left));
		// The broadcast tab swaps mer_listview to three broadcasts with no wait, so they must
		// already be loaded when the page opens.
		a.findViewById(R.id.bro_wr).performClick();
		assertEquals(3, rows(a, R.id.mer_listview));
		assertEquals("明天故宫一日游还有名额", text(row(a, R.id.mer_listview, 0), R.id.user_text));

		a.findViewById(R.id.pinglun_duo).performClick();
		Intent in = next(a, NewCommentsActivity.class);
		assertEquals("王导", in.getStringExtra("niceName"));
		assertEquals("1", in.getStringExtra("sales_uid"));
		// a review is written only through 查看更多点评 → 评论, behind its login and purchase check
		assertNull(a.findViewById(R.id.dianping));

		// a seller's page from a liked product: by account id, no activities
		LookMerchants b = Robolectric.buildActivity(LookMerchants.class, new Intent().putExtra("sales_uid", "102"))
				.setup().get();
		// Opened with only sales_uid, the page hides the activities section and lists four
		// broadcasts for that account; the comment count is only bounded below.
		TestSupport.await(() -> rows(b, R.id.mer_listview) == 4 && rows(b, R.id.pinglun_listview) >= 2);
		assertEquals(View.GONE, b.findViewById(R.id.activity_wr).getVisibility());
		assertEquals("断桥上看西湖", text(row(b, R.id.mer_listview, 0), R.id.user_text));
	}

	@Test
	public void broadcastOfTodayIsHeadedToday() {
		LookMerBroAdpter adapter = new LookMerBroAdpter(RuntimeEnvironment.getApplication());
		LookUserBean today = new LookUserBean();
		// pub_time holds unix seconds as a string; the current time makes the day header read 今天.
		today.setPub_time("" + System.currentTimeMillis() / 1000);
		ArrayList<LookUserBean> list = new ArrayList<LookUserBean>();
		list.add(today);
		adapter.setData(list);
		assertEquals("今天", text(adapter.getView(0, null, null), R.id.look_user_days));
	}

	/** Waits until the row's picture is a loaded image, not the placeholder. */
	private static ImageView loaded(View row, int id) throws Exception {
		// Polls until the picture is a bitmap not created from the zhanwei3 placeholder resource,
		// meaning the image from the server has been set.
		ImageView image = (ImageView) row.findViewById(id);
		TestSupport.await(() -> image.getDrawable() instanceof BitmapDrawable
				&& shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.zhanwei3);
		return image;
	}

	@Test
	public void broadcastRowsDrawnUpwardKeepTheirDaysAndAReusedRowDropsThePicture() throws Exception {
		String url = TestSupport.server().url();
		LookMerBroAdpter adapter = new LookMerBroAdpter(RuntimeEnvironment.getApplication());
		ArrayList<LookUserBean> list = new ArrayList<LookUserBean>();
		long now = System.currentTimeMillis() / 1000;
		// Three broadcasts: one from now and two from two days ago, each with its own image URL
		// built from its time; row 2's image is then cleared so that reusing a row for it must
		// fall back to the placeholder.
		for (long time : new long[] { now, now - 2 * 24 * 3600, now - 2 * 24 * 3600 }) {
			LookUserBean b = new LookUserBean();
			b.setPub_time("" + time);
			b.setImg_1_small(url + "img/mb" + time + ".png");
			list.add(b);
		}
		list.get(2).setImg_1_small(null);
		adapter.setData(list);
		// scrolling up draws the last row first: row 1 still starts a new day after today's row 0
		assertEquals(View.GONE, adapter.getView(2, null, null).findViewById(R.id.look_days).getVisibility());
		assertEquals(View.VISIBLE, adapter.getView(1, null, null).findViewById(R.id.look_days).getVisibility());

		View row = adapter.getView(0, null, null);
		ImageView picture = loaded(row, R.id.user_image);
		// Reusing row 0's loaded view for row 2, which has no image, must put the placeholder
		// back.
		adapter.getView(2, row, null);
		assertEquals(R.drawable.zhanwei3, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aReusedCommentRowShowsNothingOfThePreviousComment() throws Exception {
		String url = TestSupport.server().url();
		NewCommentsAdapter adapter = new NewCommentsAdapter(RuntimeEnvironment.getApplication());
		ArrayList<LookMerChants_dinapingBea> list = new ArrayList<LookMerChants_dinapingBea>();
		list.add(new Gson().fromJson("{avatar:'" + url + "img/c1.png', nick_name:'阿强', comment_content:'很好',"
				+ " add_time:1717200000, star_level:5}", LookMerChants_dinapingBea.class));
		// The second comment is an empty bean, so reusing the first row for it must reset the
		// avatar to the placeholder and leave the name, text and date empty.
		list.add(new LookMerChants_dinapingBea());
		adapter.setData(list);
		View row = adapter.getView(0, null, null);
		ImageView avatar = loaded(row, R.id.home_item_img);
		adapter.getView(1, row, null);
		assertEquals(R.drawable.zhanwei3, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		assertEquals("", text(row, R.id.comments_name));
		assertEquals("", text(row, R.id.comments_context));
		assertEquals("", text(row, R.id.comments_data));
	}

	@Test
	public void leaderCommentsPageAndCommentOnlyAfterBuying() throws Exception {
		TestSupport.server();
		// An empty token makes send_comment open login; token_u2 fails the server's purchase check
		// and only gets a toast; token_i9 passes and opens the comment form with uid and uname.
		GlobalConstants.TOKEN = "";
		Intent start = new Intent().putExtra("niceName", "王导").putExtra("sales_uid", "1");
		NewCommentsActivity a = Robolectric.buildActivity(NewCommentsActivity.class, start).setup().get();
		TestSupport.await(() -> rows(a, R.id.comment_listview) == 10);
		View first = row(a, R.id.comment_listview, 0);
		assertEquals("王导对故宫的历史如数家珍，孩子听得很入迷。", text(first, R.id.comments_context));
		assertEquals(5f, ((RatingBar) first.findViewById(R.id.ratingBar1)).getRating(), 0.01);
		// Load-more appends the remaining two comments to the ten (12).
		pull(a, R.id.comment_listview).onLoadMore();
		TestSupport.await(() -> rows(a, R.id.comment_listview) == 12);

		a.findViewById(R.id.send_comment).performClick();
		next(a, LoginAcitivity.class);
		GlobalConstants.TOKEN = "token_u2";
		a.findViewById(R.id.send_comment).performClick();
		TestSupport.await(() -> "购买后才能评论".equals(ShadowToast.getTextOfLatestToast()));
		GlobalConstants.TOKEN = "token_i9";
		a.findViewById(R.id.send_comment).performClick();
		TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent in = next(a, SendLookMerPingLun.class);
		assertEquals("1", in.getStringExtra("uid"));
		assertEquals("王导", in.getStringExtra("uname"));
	}

	@Test
	public void commentsLoadMoreAfterAFailedFirstLoadLoadsTheFirstPage() throws Exception {
		String url = TestSupport.server().url();
		GlobalConstants.CONFIG_URL = "http://127.0.0.1:9/api/";
		Intent start = new Intent().putExtra("niceName", "王导").putExtra("sales_uid", "1");
		NewCommentsActivity a = Robolectric.buildActivity(NewCommentsActivity.class, start).setup().get();
		GlobalConstants.CONFIG_URL = url;
		TestSupport.await(() -> a.findViewById(R.id.load_defeated).getVisibility() == View.VISIBLE);
		((BaseActivity) a).URL = url;
		// With the activity's URL field pointed at the server, load-more after the failed first
		// load must fetch page one, giving ten rows.
		pull(a, R.id.comment_listview).onLoadMore();
		TestSupport.await(() -> rows(a, R.id.comment_listview) == 10);
	}

	@Test
	public void writtenCommentIsStoredAndListedAndNeedsStars() throws Exception {
		TestSupport.server();
		GlobalConstants.TOKEN = "token_u3";
		Intent start = new Intent().putExtra("uid", "2").putExtra("uname", "李导");
		SendLookMerPingLun a = Robolectric.buildActivity(SendLookMerPingLun.class, start).setup().get();
		((EditText) a.findViewById(R.id.pinglun_title)).setText("路线很棒");
		((EditText) a.findViewById(R.id.pinglun_context)).setText("李导带的长城线路人少景美。");
		// Sending without a star rating only shows a toast and keeps the form open; after a rating
		// of 4, sending finishes the activity with the success toast.
		a.findViewById(R.id.show_head_right_TextView).performClick();
		assertEquals("请评星", ShadowToast.getTextOfLatestToast());
		((RatingBar) a.findViewById(R.id.ratingBar1)).setRating(4);
		a.findViewById(R.id.show_head_right_TextView).performClick();
		TestSupport.await(() -> a.isFinishing());
		assertEquals("发送成功。", ShadowToast.getTextOfLatestToast());

		// The stored comment then heads this leader's comment list, showing token_u3's nick name
		// and the four stars.
		NewCommentsActivity list = Robolectric.buildActivity(NewCommentsActivity.class,
				new Intent().putExtra("niceName", "李导").putExtra("sales_uid", "2")).setup().get();
		TestSupport.await(() -> rows(list, R.id.comment_listview) >= 3);
		View first = row(list, R.id.comment_listview, 0);
		assertEquals("李导带的长城线路人少景美。", text(first, R.id.comments_context));
		assertEquals("阿强", text(first, R.id.comments_name));
		assertEquals(4f, ((RatingBar) first.findViewById(R.id.ratingBar1)).getRating(), 0.01);
	}

	@Test
	public void busProductsOnlyStopRefreshAndLoadMore() throws Exception {
		// Built without a server, this screen's refresh and load-more must leave the list empty
		// and show no toast.
		BusProductActivity a = Robolectric.buildActivity(BusProductActivity.class).setup().get();
		pull(a, R.id.bus_pro_listview).onRefresh();
		pull(a, R.id.bus_pro_listview).onLoadMore();
		assertEquals(0, rows(a, R.id.bus_pro_listview));
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
