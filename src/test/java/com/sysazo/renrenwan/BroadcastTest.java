/*
 * Robolectric tests of the broadcast screens against the shared StubServer from TestSupport. They
 * cover the tab's grid for one site, a broadcast's detail screen, a user's broadcasts with day
 * headers, and an adapter row being reused. Each test builds an activity or adapter and awaits its
 * asynchronous load. It then checks views made through the adapter's getView and the Intents the
 * screens start.
 */
package com.sysazo.renrenwan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.renrenwan.activity.Broadcast_page;
import com.sysazo.renrenwan.activity.LookUser;
import com.sysazo.renrenwan.adapter.UserAdpter;
import com.sysazo.renrenwan.bean.LookUserBean;
import com.sysazo.renrenwan.bean.ProMoveBean;
import com.sysazo.renrenwan.brocast.BrocastDetial;
import com.sysazo.renrenwan.util.Util;

/** The broadcast tab, a broadcast, and a user's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

	/**
	 * Fails the test with a ClassCastException if the id is not a TextView, or a
	 * NullPointerException if it is missing.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void theTabShowsTheSitesBroadcastsAndOneOpensItsDetail() throws Exception {
		// The expected count comes from the server's own data filtered by site_id, so it follows
		// the data files rather than a fixed number.
		int site26 = TestSupport.server().where("broadcasts", "site_id", "26").size();
		GlobalConstants.GLOBAL_SITE_ID = "26";
		Broadcast_page page = Robolectric.buildActivity(Broadcast_page.class).setup().get();
		GridView grid = page.findViewById(R.id.broadcast_listview);
		TestSupport.await(() -> grid.getAdapter() != null);
		assertEquals(site26, grid.getAdapter().getCount());
		assertEquals(View.GONE, page.findViewById(R.id.nomore).getVisibility());
		// A null convertView makes the adapter inflate a fresh cell, so its texts can only come
		// from item 0.
		View cell = grid.getAdapter().getView(0, null, grid);
		ProMoveBean first = (ProMoveBean) grid.getAdapter().getItem(0);
		assertEquals(first.getBroadcast_content(), text(cell, R.id.move_content));
		assertEquals(first.getBroadcast_nickname(), text(cell, R.id.move_name));

		// Clicks position 0 without a view; the Intent must carry that item's id in the
		// Broadcast_id extra.
		grid.performItemClick(null, 0, 0);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(BrocastDetial.class.getName(), next.getComponent().getClassName());
		assertEquals(first.getBroadcast_id(), next.getStringExtra("Broadcast_id"));
	}

	@Test
	public void aBroadcastShowsItsAuthorTimeTextAndPictures() throws Exception {
		TestSupport.server();
		// The assertions below expect broadcast 861 in the server data with this text, this author
		// and three pictures.
		Intent in = new Intent().putExtra("Broadcast_id", "861");
		BrocastDetial detail = Robolectric.buildActivity(BrocastDetial.class, in).setup().get();
		TestSupport.await(() -> text(detail.getWindow().getDecorView(), R.id.detial_tv_content).length() > 0);
		assertEquals("今天去了故宫，人好多", text(detail.getWindow().getDecorView(), R.id.detial_tv_content));
		assertEquals("小明", ((TextView) detail.findViewById(R.id.detial_tv_title)).getText().toString());
		// Only the length of the time text, 16 characters, is checked, not its content.
		assertEquals(16, ((TextView) detail.findViewById(R.id.detial_brocast_time)).getText().length());
		GridView pictures = detail.findViewById(R.id.detial_gridview);
		assertEquals(3, pictures.getAdapter().getCount());
		assertEquals(2, pictures.getNumColumns());
	}

	@Test
	public void aUsersBroadcastsComeGroupedByDay() throws Exception {
		TestSupport.server();
		Intent in = new Intent().putExtra("account_id", "1");
		LookUser user = Robolectric.buildActivity(LookUser.class, in).setup().get();
		ListView list = user.findViewById(R.id.mer_listview);
		// All four rows must be loaded before any row view is made.
		TestSupport.await(() -> list.getAdapter().getCount() == 4);
		// rows in the order the list draws them: today twice, yesterday, five days ago
		View[] rows = new View[4];
		for (int i = 0; i < 4; i++) {
			rows[i] = list.getAdapter().getView(i, null, list);
		}
		assertEquals("今天去了故宫，人好多", text(rows[0], R.id.user_text));
		assertEquals("今天", text(rows[0], R.id.look_user_days));
		assertEquals(View.GONE, rows[1].findViewById(R.id.look_days).getVisibility());
		assertEquals(View.VISIBLE, rows[2].findViewById(R.id.look_days).getVisibility());
		assertEquals("昨天", text(rows[2], R.id.look_user_days));
		LookUserBean old = (LookUserBean) list.getAdapter().getItem(3);
		assertEquals(View.VISIBLE, rows[3].findViewById(R.id.look_days).getVisibility());
		// The oldest row's day label must end with the publish time as Util.getStrTimeMus formats
		// it, whatever prefix comes before it.
		assertEquals(true, text(rows[3], R.id.look_user_days).endsWith(Util.getStrTimeMus(old.getPub_time())));
		assertEquals("12", text(rows[0], R.id.zan_text));
		// scrolling back up draws row 2 and then row 1: row 1 still goes with today's row 0
		list.getAdapter().getView(2, null, list);
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.look_days).getVisibility());
	}

	@Test
	public void aPostWithoutAPictureOnAReusedRowShowsThePlaceholder() throws Exception {
		// Two posts published now: the first with a picture served by the server, the second with
		// an empty picture.
		UserAdpter adapter = new UserAdpter(RuntimeEnvironment.getApplication());
		ArrayList<LookUserBean> posts = new ArrayList<LookUserBean>();
		for (String picture : new String[] { TestSupport.server().url() + "img/up1.png", "" }) {
			LookUserBean post = new LookUserBean();
			// Seconds since the epoch, as a string.
			post.setPub_time("" + System.currentTimeMillis() / 1000);
			post.setImg_1_small(picture);
			posts.add(post);
		}
		adapter.setData(posts);
		View row = adapter.getView(0, null, null);
		ImageView image = row.findViewById(R.id.user_image);
		// Waits until row 0's image is a bitmap other than the zhanwei3 placeholder, that is, the
		// downloaded picture.
		TestSupport.await(() -> image.getDrawable() instanceof BitmapDrawable
				&& shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.zhanwei3);
		// Reusing row 0's view for the post without a picture must put the placeholder back, not
		// keep the first post's picture.
		adapter.getView(1, row, null);
		assertEquals(R.drawable.zhanwei3, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
