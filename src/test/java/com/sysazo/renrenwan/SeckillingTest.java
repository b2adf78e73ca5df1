/*
 * Drives the flash-sale screens under Robolectric against the local server that TestSupport.server
 * starts. open builds SeckillingActivity and waits until its list has laid out three rows. The
 * tests then read those rows with text and digits, advance the main looper so the countdowns run,
 * and click rows to see which activity gets started. tick and stored work on
 * RushBuyCountDownTimerView directly, reading back its digits and, by reflection, the time it
 * recorded in GlobalConstants.SeckillingBeanTimeList.
 */
package com.sysazo.renrenwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.renrenwan.activity.LoginAcitivity;
import com.sysazo.renrenwan.activity.LookUser;
import com.sysazo.renrenwan.activity.SeckConsultingActivity;
import com.sysazo.renrenwan.activity.SeckProductDetails;
import com.sysazo.renrenwan.activity.SeckillingActivity;
import com.sysazo.renrenwan.view.RushBuyCountDownTimerView;

/** The flash sale: its list, a sale's product, and the questions. */
@RunWith(RobolectricTestRunner.class)
public class SeckillingTest {

	/**
	 * Casts whatever view has the id to TextView, so an absent id ends in a NullPointerException
	 * at getText and a non-text view in a ClassCastException.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The countdown's digits, e.g. "00015959". */
	static String digits(View row) {
		StringBuilder s = new StringBuilder();
		// The eight single-digit views are joined in days, hours, minutes, seconds order, so 0
		// days 1 h 59 min 59 s reads "00015959".
		for (int id : new int[] { R.id.tv_days_decade, R.id.tv_days_unit, R.id.tv_hour_decade, R.id.tv_hour_unit,
				R.id.tv_min_decade, R.id.tv_min_unit, R.id.tv_sec_decade, R.id.tv_sec_unit }) {
			s.append(text(row, id));
		}
		return s.toString();
	}

	static ActivityController<SeckillingActivity> open() throws Exception {
		TestSupport.server();
		// The site id is set before setup so the value is already in place while the activity is
		// created.
		GlobalConstants.GLOBAL_SITE_ID = "26";
		ActivityController<SeckillingActivity> c = Robolectric.buildActivity(SeckillingActivity.class).setup();
		ListView list = c.get().findViewById(R.id.seckilling_laytou);
		// Waits for both an adapter and three laid-out children, because the tests use getChildAt,
		// which only sees rows that were laid out.
		TestSupport.await(() -> list.getAdapter() != null && list.getChildCount() == 3);
		return c;
	}

	@Test
	public void theSalesCountDownOrShowBegunOrSoldOutAndOpenBehindTheLogin() throws Exception {
		SeckillingActivity a = open().get();
		ListView list = a.findViewById(R.id.seckilling_laytou);
		View coming = list.getChildAt(0), begun = list.getChildAt(1), gone = list.getChildAt(2);
		assertEquals("故宫深度讲解一日游", text(coming, R.id.seckilling_name_text));
		assertEquals("秒杀价:￥99", text(coming, R.id.seckilling_rmb));
		String before = digits(coming);
		// A leading "0001" means zero days and one hour on the hour digits of the first sale.
		assertTrue(before, before.startsWith("0001"));
		// Three seconds of simulated main-looper time must move the digits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNotEquals(before, digits(list.getChildAt(0)));
		assertEquals(View.VISIBLE, begun.findViewById(R.id.seckilling_begin).getVisibility());
		assertEquals(View.VISIBLE, gone.findViewById(R.id.seck_sell_out).getVisibility());

		GlobalConstants.TOKEN = "";
		// Position 0 and id 0; with an empty TOKEN the click gives the toast and starts
		// LoginAcitivity instead of the product screen.
		list.performItemClick(coming, 0, 0);
		assertEquals("只有登陆用户才可参与秒杀", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity removes the intent it returns, so the next check only sees
		// intents started after this one.
		assertEquals(LoginAcitivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		GlobalConstants.TOKEN = "token_u1";
		list.performItemClick(coming, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SeckProductDetails.class.getName(), next.getComponent().getClassName());
		// These extra keys, spelling included, are the ones the product test below starts
		// SeckProductDetails with.
		assertEquals("201", next.getStringExtra("proudect_id"));
		assertEquals("821", next.getStringExtra("seckill_id"));

		a.findViewById(R.id.seck_specking).performClick();
		assertEquals(SeckConsultingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingTheListStopsItsCountdowns() throws Exception {
		ActivityController<SeckillingActivity> c = open();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		c.pause().stop().destroy();
		// Three more simulated seconds pass after destroy, and the map must still be empty, so no
		// countdown refills it once the screen is gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(GlobalConstants.mRemainTimeMap.isEmpty());
	}

	/** Sets the countdown, lets its own timer tick once and stops it; gives its digits. */
	static String tick(RushBuyCountDownTimerView v, long days, long hour, long min, long sec) throws Exception {
		v.setTime(days, hour, min, sec);
		// Cleared first so the wait below can only end on what this start writes under key "0".
		GlobalConstants.SeckillingBeanTimeList.clear();
		v.start(0);
		// await polls in real time for up to ten seconds while idling the main looper between
		// polls.
		TestSupport.await(() -> GlobalConstants.SeckillingBeanTimeList.containsKey("0"));
		// Stopped as soon as a time is stored, so the digits read back show the first tick.
		v.stop();
		return digits(v);
	}

	/** The time left the countdown stored, e.g. "0 9 59 59". */
	static String stored() throws Exception {
		Object bean = GlobalConstants.SeckillingBeanTimeList.get("0");
		StringBuilder s = new StringBuilder();
		for (String name : new String[] { "days", "hour", "min", "sec" }) {
			// Reads the bean's declared fields by reflection; a renamed field fails with
			// NoSuchFieldException.
			Field f = bean.getClass().getDeclaredField(name);
			f.setAccessible(true);
			s.append(s.length() > 0 ? " " : "").append(f.get(bean));
		}
		return s.toString();
	}

	@Test
	public void theCountdownTicksBorrowFromTheNextDigitsStoreTheTimeLeftAndEndAtZero() throws Exception {
		RushBuyCountDownTimerView v = new RushBuyCountDownTimerView(RuntimeEnvironment.getApplication(), null);
		// 1 d 2 h 3 min 45 s ticks to 44 s without any borrow.
		assertEquals("01020344", tick(v, 1, 2, 3, 45));
		assertEquals("1 2 3 44", stored());
		// 0 d 10 h 0 min 0 s borrows through minutes and seconds, giving hour 9, minute 59, second
		// 59.
		assertEquals("00095959", tick(v, 0, 10, 0, 0));
		assertEquals("0 9 59 59", stored());
		// A borrow from the days rolls the hours to 23, not 59.
		assertEquals("09235959", tick(v, 10, 0, 0, 0));
		assertEquals("9 23 59 59", stored());
		assertEquals("00000459", tick(v, 0, 0, 5, 0));
		assertEquals("0 0 4 59", stored());
		// One second left ends at all zeros, raises the time-up toast and stores zeros.
		assertEquals("00000000", tick(v, 0, 0, 0, 1));
		assertEquals("时间到了", ShadowToast.getTextOfLatestToast());
		assertEquals("0 0 0 0", stored());
	}

	@Test
	public void aSalesProductShowsItsNamePicturesPricesStockAndStart() throws Exception {
		TestSupport.server();
		Intent in = new Intent().putExtra("proudect_id", "201").putExtra("seckill_id", "821");
		SeckProductDetails d = Robolectric.buildActivity(SeckProductDetails.class, in).setup().get();
		// The title starts empty and is filled in asynchronously, so waiting on it lets the other
		// fields be checked.
		TestSupport.await(() -> text(d.getWindow().getDecorView(), R.id.product_title).length() > 0);
		View v = d.getWindow().getDecorView();
		assertEquals("故宫深度讲解一日游", text(v, R.id.product_title));
		assertEquals("秒杀价:￥99", text(v, R.id.seckilling_rmb));
		assertEquals("原价:￥198", text(v, R.id.sale_price_lose));
		assertEquals("剩余20份/共20份", text(v, R.id.seckilling_all));
		assertTrue(text(v, R.id.start_time).endsWith("开抢!"));
		assertEquals(3, ((LinearLayout) d.findViewById(R.id.image_content)).getChildCount());
	}

	@Test
	public void theQuestionsShowTheirRepliesOrTheWaitingNoticeAndANameOpensTheUser() throws Exception {
		TestSupport.server();
		GlobalConstants.GLOBAL_SITE_ID = "26";
		SeckConsultingActivity a = Robolectric.buildActivity(SeckConsultingActivity.class).setup().get();
		ListView list = a.findViewById(R.id.consult_listview);
		// Waits on the item count rather than on laid-out rows, because the rows are then built
		// directly with getView.
		TestSupport.await(() -> list.getAdapter().getCount() == 3);
		// getView with a null convertView inflates fresh rows, independent of what the ListView
		// has laid out.
		View waiting = list.getAdapter().getView(0, null, list), replied = list.getAdapter().getView(1, null, list);
		assertEquals("故宫的秒杀几点开始？", text(waiting, R.id.consult_qustion_context));
		assertEquals("请耐心等待,工作人员会尽快给你回复", text(waiting, R.id.consult_answer_context));
		// A question without a reply hides the kefu view and shows the waiting notice in the
		// answer field.
		assertEquals(View.GONE, waiting.findViewById(R.id.kefu).getVisibility());
		assertEquals("回复:  秒杀产品不支持退款，请谨慎下单。", text(replied, R.id.consult_answer_context));
		assertEquals(View.VISIBLE, replied.findViewById(R.id.kefu).getVisibility());

		assertEquals("小明", text(replied, R.id.consult_qustion_name));
		// A click on the asker's name opens LookUser with that account id.
		replied.findViewById(R.id.consult_qustion_name).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LookUser.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("account_id"));
	}
}
