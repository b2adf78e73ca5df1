/*
 * Robolectric tests that drive login, the mine page and the screens it opens against the
 * StubServer from TestSupport.server(), and check both the screen (toasts, started activities,
 * list rows) and the records the server keeps. Activities read static GlobalConstants fields such
 * as TOKEN, UID and GLOBAL_SITE_ID, so each test sets them before it builds its activity. Server
 * replies arrive asynchronously, so each step that waits on one uses TestSupport.await with a
 * condition, such as the activity finishing or an adapter reaching a row count. Three helpers type
 * into a field, read a row's text and name the next started activity.
 */
package com.sysazo.renrenwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.sysazo.renrenwan.activity.IdeaTickLing;
import com.sysazo.renrenwan.activity.LoginAcitivity;
import com.sysazo.renrenwan.activity.LookMerchants;
import com.sysazo.renrenwan.activity.MineEditAddTour;
import com.sysazo.renrenwan.activity.MineLikes;
import com.sysazo.renrenwan.activity.MineTour;
import com.sysazo.renrenwan.activity.Mine_Page;
import com.sysazo.renrenwan.activity.ShowTuiJianActivity;
import com.sysazo.renrenwan.adapter.TourAdpter;
import com.sysazo.renrenwan.bean.MineTourBean;
import com.sysazo.renrenwan.stub.StubServer;

/** Login, the mine tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

	/**
	 * The view under the id must be an EditText, or the cast throws ClassCastException.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Robolectric's getNextStartedActivity removes the intent it returns, so each call reports the
	 * next activity started after the one before it. If nothing was started it returns null, and
	 * getComponent then throws.
	 */
	private static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void loginWritesTheSessionAndCloses() throws Exception {
		StubServer s = TestSupport.server();
		// TOKEN is cleared first, so the later assertions show that the login itself wrote the new
		// session.
		GlobalConstants.TOKEN = "";
		// The chat is signed in as a different user first, so the check below shows that the login
		// switched the chat to rrw_user_2.
		EMChatManager.getInstance().login("rrw_user_3", "123456", CommunityTest.IGNORE);
		LoginAcitivity login = Robolectric.buildActivity(LoginAcitivity.class).setup().get();
		type(login, R.id.login_phone_num, "13800000002");
		type(login, R.id.login_password, "123456");
		login.findViewById(R.id.btn_login).performClick();
		// The screen closes only once the login reply has been handled, so this wait also covers
		// the network round trip.
		TestSupport.await(login::isFinishing);
		assertEquals("token_u2", GlobalConstants.TOKEN);
		assertEquals("2", GlobalConstants.UID);
		assertEquals("rrw_user_2", GlobalConstants.RING_LETTER_ID);
		assertEquals("123456", GlobalConstants.RING_LETTER_PASSWD);
		// the chat is signed in as the new user
		assertEquals("rrw_user_2", EMChatManager.getInstance().getCurrentUser());
		// The avatar URL is expected to be the stub server's base URL joined with the image path.
		assertEquals(s.url() + "img/u2.png", GlobalConstants.headimgurl);
		// The "userInfo" preferences (mode 0, private) must hold the same five values as the
		// in-memory GlobalConstants.
		SharedPreferences user = login.getSharedPreferences("userInfo", 0);
		assertEquals("token_u2", user.getString("token", ""));
		assertEquals("2", user.getString("userid", ""));
		assertEquals("rrw_user_2", user.getString("ring_letter_id", ""));
		assertEquals("123456", user.getString("ring_letter_passwd", ""));
		assertEquals(s.url() + "img/u2.png", user.getString("headimgurl", ""));
	}

	@Test
	public void minePageShowsThePictureAndOpensItsRows() throws Exception {
		// The avatar URL has to be set before the page is built, because the page loads the
		// picture while it is created.
		GlobalConstants.headimgurl = TestSupport.server().url() + "img/u1.png";
		Mine_Page page = Robolectric.buildActivity(Mine_Page.class).setup().get();
		ImageView heard = (ImageView) page.findViewById(R.id.mine_heard);
		// The wait ends only when the image holds a bitmap that was not created from
		// R.drawable.zhanweiheand, so the downloaded picture has replaced that drawable.
		TestSupport.await(() -> heard.getDrawable() instanceof BitmapDrawable
				&& shadowOf(heard.getDrawable()).getCreatedFromResId() != R.drawable.zhanweiheand);
		// rows and screens are parallel arrays: the row at index i must open the screen at index
		// i, so both need the same length.
		int[] rows = { R.id.mine_likes, R.id.mine_tour, R.id.mine_setting, R.id.mine_tuijian };
		Class<?>[] screens = { MineLikes.class, MineTour.class, IdeaTickLing.class, ShowTuiJianActivity.class };
		for (int i = 0; i < rows.length; i++) {
			page.findViewById(rows[i]).performClick();
			// started() removes each intent as it reads it, so every pass sees only the screen
			// opened by its own click.
			assertEquals(screens[i].getName(), started(page));
		}
	}

	@Test
	public void feedbackIsPostedWithTheTokenAndStored() throws Exception {
		StubServer s = TestSupport.server();
		// With token_u3 the server is expected to store the feedback under account "3", as checked
		// below.
		GlobalConstants.TOKEN = "token_u3";
		IdeaTickLing idea = Robolectric.buildActivity(IdeaTickLing.class).setup().get();
		type(idea, R.id.idea_text, "希望增加杭州的产品");
		type(idea, R.id.idea_phone, "13800000003");
		// reight_tag is the title bar's right-hand button, which sends the form here.
		idea.findViewById(R.id.reight_tag).performClick();
		TestSupport.await(idea::isFinishing);
		assertEquals("您好!已经提交成功,谢谢您的宝贵建议！", ShadowToast.getTextOfLatestToast());
		JsonObject stored = s.find("feedbacks", "content", "希望增加杭州的产品");
		assertEquals("3", stored.get("account_id").getAsString());
		assertEquals("13800000003", stored.get("contact_information").getAsString());
	}

	@Test
	public void likesListTheUsersFavouritesUnlikeRemovesThemAndTheAvatarOpensTheMerchant() throws Exception {
		StubServer s = TestSupport.server();
		// The server is expected to list two favourites for token_u2, and the wait below depends
		// on that count.
		GlobalConstants.TOKEN = "token_u2";
		MineLikes likes = Robolectric.buildActivity(MineLikes.class).setup().get();
		ListView list = (ListView) likes.findViewById(R.id.likes_listview);
		TestSupport.await(() -> likes.adapter.getCount() == 2);
		// Passing a null convertView makes the adapter inflate a fresh row, so its fields can be
		// read without a layout pass.
		View row = likes.adapter.getView(0, null, list);
		assertEquals("故宫深度讲解一日游", text(row, R.id.likes_name_text));
		assertEquals("王导", text(row, R.id.likes_name_id));
		assertEquals("2", text(row, R.id.likes_star));
		row.findViewById(R.id.likes_header).performClick();
		Intent merchant = shadowOf(likes).getNextStartedActivity();
		assertEquals(LookMerchants.class.getName(), merchant.getComponent().getClassName());
		// The merchant screen receives the favourite's sales_uid, here "101".
		assertEquals("101", merchant.getExtras().getString("sales_uid"));

		// Each pass unlikes the current first row and confirms the dialog. Pass left=1 waits for
		// one row with load_defeat GONE, and pass left=0 waits for zero rows with load_defeat
		// VISIBLE.
		for (int left = 1; left >= 0; left--) {
			// A new row view is built on each pass because row 0 is a different favourite after
			// each removal.
			likes.adapter.getView(0, null, list).findViewById(R.id.notlike).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The lambda below needs an effectively final copy of the loop variable.
			int n = left;
			TestSupport.await(() -> likes.adapter.getCount() == n);
			assertEquals(n == 0 ? View.VISIBLE : View.GONE, likes.load_defeat.getVisibility());
		}
		// The server keeps unliked favourites as records that carry a "removed" field, so every
		// favourite of account 2 must now have one.
		for (JsonObject f : s.where("favorites", "account_id", "2")) {
			assertTrue(f.has("removed"));
		}
	}

	@Test
	public void travelPartnersOfTheUserAreListedAndAddOpensTheForm() throws Exception {
		TestSupport.server();
		GlobalConstants.TOKEN = "token_u2";
		MineTour tour = Robolectric.buildActivity(MineTour.class).setup().get();
		ListView list = (ListView) tour.findViewById(R.id.tour_pre_listview);
		// The list has header views, so ListView wraps its adapter in a HeaderViewListAdapter, and
		// the TourAdpter has to be unwrapped to count and read rows.
		TourAdpter rows = (TourAdpter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		TestSupport.await(() -> rows.getCount() > 0);
		assertEquals("王五", ((MineTourBean) rows.getItem(0)).getPartner_name());
		tour.findViewById(R.id.reight_tag).performClick();
		Intent form = shadowOf(tour).getNextStartedActivity();
		assertEquals(MineEditAddTour.class.getName(), form.getComponent().getClassName());
		// The form is started in add mode, marked by an "addTag" extra whose value is also
		// "addTag".
		assertEquals("addTag", form.getStringExtra("addTag"));
	}

	@Test
	public void anAddedTravelPartnerIsStoredAndListed() throws Exception {
		StubServer s = TestSupport.server();
		GlobalConstants.TOKEN = "token_u3";
		// as OrderAddTour starts it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineEditAddTour.class)
				.putExtra("addTag", "addTag").putExtra("orderAdd", "orderAdd");
		// The activity is built from this intent so it gets both the add-mode and order-add
		// extras.
		MineEditAddTour add = Robolectric.buildActivity(MineEditAddTour.class, intent).setup().get();
		type(add, R.id.add_tour_name, "钱八");
		type(add, R.id.add_tour_phone, "13700000009");
		// The test expects the stored partner to have type "2" once this option is chosen and the
		// number is typed after it.
		add.findViewById(R.id.add_id_card).performClick();
		type(add, R.id.id_number, "E7654321");
		add.findViewById(R.id.reight_tag).performClick();
		TestSupport.await(add::isFinishing);
		JsonObject stored = s.find("travel_partners", "partner_name", "钱八");
		assertEquals("3", stored.get("account_id").getAsString());
		assertEquals("2", stored.get("type").getAsString());
		assertEquals("E7654321", stored.get("paper_code").getAsString());

		// A new MineTour reloads from the server, and for token_u3 it must list exactly one
		// partner, the one just saved.
		MineTour tour = Robolectric.buildActivity(MineTour.class).setup().get();
		ListView list = (ListView) tour.findViewById(R.id.tour_pre_listview);
		TourAdpter rows = (TourAdpter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		TestSupport.await(() -> rows.getCount() == 1);
		View row = rows.getView(0, null, list);
		assertEquals("钱八", text(row, R.id.partner_name));
		assertEquals("E7654321", text(row, R.id.paper_code));
	}

	@Test
	public void recommendationsOfTheCurrentSiteAreListed() throws Exception {
		TestSupport.server();
		// The site id chooses whose recommendations are fetched, and site "27" is expected to have
		// two.
		GlobalConstants.GLOBAL_SITE_ID = "27";
		ShowTuiJianActivity show = Robolectric.buildActivity(ShowTuiJianActivity.class).setup().get();
		ListView list = (ListView) show.findViewById(R.id.show_tuijian_data);
		TestSupport.await(() -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("外滩万国建筑游", text(row, R.id.tuijian_item_title));
		assertEquals("从外白渡桥走到十六铺，一栋一栋看老建筑。", text(row, R.id.tuijian_item_context));
	}

	@Test
	public void refusalsAndEmptyFieldsShowToastsAndKeepTheScreen() throws Exception {
		TestSupport.server();
		// An empty token at the start lets the failed login be shown to leave it empty.
		GlobalConstants.TOKEN = "";
		LoginAcitivity login = Robolectric.buildActivity(LoginAcitivity.class).setup().get();
		// With both fields empty the phone check comes first, so its toast appears at once and no
		// request is sent.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_phone_num, "13800000001");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_password, "654321");
		login.findViewById(R.id.btn_login).performClick();
		// With a wrong password the refusal comes from the server, so the toast is awaited rather
		// than read straight away.
		TestSupport.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertEquals("", GlobalConstants.TOKEN);
		// A failed login must not write the session to preferences at all.
		assertFalse(login.getSharedPreferences("userInfo", 0).contains("token"));

		// a token the server doesn't know: the post is refused
		GlobalConstants.TOKEN = "token_gone";
		// This post reaches the server and is refused, so the failure toast is awaited and the
		// screen must stay open.
		IdeaTickLing idea = Robolectric.buildActivity(IdeaTickLing.class).setup().get();
		type(idea, R.id.idea_text, "内容");
		type(idea, R.id.idea_phone, "13800000001");
		idea.findViewById(R.id.reight_tag).performClick();
		TestSupport.await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(idea.isFinishing());

		// Built without extras. A phone is typed but no name, so the name check gives the toast
		// and the form stays open.
		MineEditAddTour add = Robolectric.buildActivity(MineEditAddTour.class).setup().get();
		type(add, R.id.add_tour_phone, "13700000009");
		add.findViewById(R.id.reight_tag).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}
}
