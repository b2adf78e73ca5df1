package com.sysazo.renrenwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.sysazo.renrenwan.activity.CommunityChatActivity;
import com.sysazo.renrenwan.activity.CommunityJoinPeopleActivity;
import com.sysazo.renrenwan.activity.CommunityListActivity;
import com.sysazo.renrenwan.activity.CommunityMessageQueue;
import com.sysazo.renrenwan.activity.CommunitySettingActivity;
import com.sysazo.renrenwan.activity.LoginAcitivity;
import com.sysazo.renrenwan.activity.NearLeaderActivity;
import com.sysazo.renrenwan.activity.ShowBigImage;
import com.sysazo.renrenwan.activity.ShowVideoActivity;
import com.sysazo.renrenwan.adapter.VoicePlayClickListener;
import com.sysazo.renrenwan.bean.CommunityGetInfoBean;
import com.sysazo.renrenwan.view.UISwitchButton;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
	/** The view that each type of chat row shows its message in. */
	private static final Map<EMMessage.Type, Integer> ROW_VIEW = Map.of(EMMessage.Type.TXT, R.id.tv_chatcontent,
			EMMessage.Type.IMAGE, R.id.iv_sendPicture, EMMessage.Type.VOICE, R.id.iv_voice, EMMessage.Type.VIDEO,
			R.id.chatting_content_iv, EMMessage.Type.LOCATION, R.id.tv_location);
	private static final EMCallBack IGNORE = new EMCallBack() {
		public void onSuccess() {
		}

		public void onProgress(int progress, String status) {
		}

		public void onError(int code, String message) {
		}
	};

	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@After
	public void close() {
		// the chat stand-in keeps its listeners for the JVM: every screen is closed
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
		opened.clear();
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		opened.add(c);
		return c.get();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	/** The messages tab of this token, once its group list has come. */
	private CommunityMessageQueue queue(String token, String title) throws Exception {
		GlobalConstants.TOKEN = token;
		CommunityMessageQueue q = open(CommunityMessageQueue.class, null);
		TextView head = (TextView) q.findViewById(R.id.head_content);
		TestSupport.await(() -> title.equals(head.getText().toString()));
		return q;
	}

	/** Taps the group's row in the messages tab and returns the chat screen it opens. */
	private CommunityChatActivity openGroup(CommunityMessageQueue q, String communityId) throws Exception {
		int row = 0;
		while (!GlobalConstants.data.get(row).getCommunity_id().equals(communityId)) {
			row++;
		}
		ListView list = (ListView) q.findViewById(R.id.show_messade);
		list.performItemClick(null, row, row);
		Intent[] next = new Intent[1];
		TestSupport.await(() -> (next[0] = shadowOf(q).getNextStartedActivity()) != null);
		assertEquals(CommunityChatActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("0", next[0].getStringExtra("isHave"));
		// the attachments of the history are fetched
		for (EMMessage m : EMChatManager.getInstance().getConversation(
				GlobalConstants.communityGetInfoBean.getRing_letter_community_id()).getAllMessages()) {
			TestSupport.await(() -> m.status != EMMessage.Status.INPROGRESS);
		}
		return open(CommunityChatActivity.class, next[0]);
	}

	private static Intent started(Activity a) throws Exception {
		Intent[] next = new Intent[1];
		TestSupport.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	private static boolean hasEmoji(CharSequence text) {
		return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length > 0;
	}

	/** A pull on a PullToRefresh view: down (dy > 0) or up (dy < 0), let go past the trigger. */
	private static void pull(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		float y = 300;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	@Test
	public void messagesTabListsGroupsNewestChatFirstAndOpensTheChat() throws Exception {
		TestSupport.server();
		// not logged in: the login button opens the login screen
		CommunityMessageQueue anonymous = queue("", "玩家群");
		TestSupport.await(() -> anonymous.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE);
		anonymous.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginAcitivity.class.getName(), started(anonymous).getComponent().getClassName());
		close();

		CommunityMessageQueue q = queue("token_u1", "玩家群(2)");
		openGroup(q, "1001");
		assertEquals("group_1001", GlobalConstants.communityGetInfoBean.getRing_letter_community_id());
		assertEquals("rrw_user_1", EMChatManager.getInstance().getCurrentUser());
		// back from the chat
		opened.remove(opened.size() - 1).pause().stop().destroy();

		// another member writes to 1001: the tab hears of it and puts 1001 first
		EMChatManager chat = EMChatManager.getInstance();
		chat.login("rrw_user_2", "123456", IGNORE);
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.setChatType(EMMessage.ChatType.GroupChat);
		m.addBody(new TextMessageBody("明早见[ee_1]"));
		m.setReceipt("group_1001");
		chat.sendMessage(m, null);
		chat.login("rrw_user_1", "123456", IGNORE);
		chat.loadAllConversations();
		int unread = chat.getConversation("group_1001").getUnreadMsgCount();
		assertTrue(unread > 0);

		ListView list = (ListView) q.findViewById(R.id.show_messade);
		TestSupport.await(() -> {
			idle(20);
			View first = list.getChildAt(0);
			return "1001".equals(GlobalConstants.data.get(0).getCommunity_id()) && first != null
					&& ((TextView) first.findViewById(R.id.message)).getText().toString().equals("小红:明早见[ee_1]");
		});
		View row = list.getChildAt(0);
		assertEquals("故宫一日游玩家群", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertTrue(hasEmoji(((TextView) row.findViewById(R.id.message)).getText()));
		assertFalse(((TextView) row.findViewById(R.id.time)).getText().toString().isEmpty());
		assertEquals("" + unread, ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
		assertEquals("八达岭长城徒步玩家群", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
		// one footer, which the list does not let a tap select
		assertEquals(3, list.getAdapter().getCount());
		ViewGroup footer = (ViewGroup) list.getChildAt(2);
		assertEquals(1, footer.getChildCount());
		assertEquals("您已加入2个玩家群", ((TextView) footer.getChildAt(0)).getText().toString());
		assertFalse(list.getAdapter().isEnabled(2));
	}

	@Test
	public void groupChatShowsEveryMessageSendsTextAndOpensWhatItsRowsShow() throws Exception {
		TestSupport.server();
		GlobalConstants.headimgurl = "";
		CommunityChatActivity chat = openGroup(queue("token_u1", "玩家群(2)"), "1001");
		EMConversation conversation = EMChatManager.getInstance().getConversation("group_1001");
		ListView list = (ListView) chat.findViewById(R.id.show_All);
		ListAdapter adapter = list.getAdapter();
		TestSupport.await(() -> adapter.getCount() == conversation.getAllMessages().size());
		assertEquals(0, conversation.getUnreadMsgCount());
		assertEquals("故宫一日游玩家群", ((TextView) chat.findViewById(R.id.head_content)).getText().toString());

		int sent = 0, received = 0;
		View image = null, video = null, location = null, voice = null;
		EMMessage voiceMessage = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			EMMessage m = (EMMessage) adapter.getItem(i);
			View row = adapter.getView(i, null, list);
			assertNotNull(m.getType() + " row", row.findViewById(ROW_VIEW.get(m.getType())));
			if (m.direct == EMMessage.Direct.RECEIVE) {
				received |= 1 << m.getType().ordinal();
				String name = ((TextView) row.findViewById(R.id.tv_userid)).getText().toString();
				assertEquals(m.getFrom().equals("rrw_user_3") ? "阿强" : "王导", name);
				if (m.getType() == EMMessage.Type.IMAGE) {
					image = row.findViewById(R.id.iv_sendPicture);
				} else if (m.getType() == EMMessage.Type.VIDEO) {
					video = row.findViewById(R.id.chatting_content_iv);
				} else if (m.getType() == EMMessage.Type.LOCATION) {
					location = row.findViewById(R.id.tv_location);
				} else if (m.getType() == EMMessage.Type.VOICE) {
					voice = row.findViewById(R.id.iv_voice);
					voiceMessage = m;
				}
			} else {
				sent |= 1 << m.getType().ordinal();
			}
			if (m.getType() == EMMessage.Type.TXT) {
				assertTrue(hasEmoji(((TextView) row.findViewById(R.id.tv_chatcontent)).getText()));
			}
		}
		int all = (1 << EMMessage.Type.TXT.ordinal()) | (1 << EMMessage.Type.IMAGE.ordinal())
				| (1 << EMMessage.Type.VOICE.ordinal()) | (1 << EMMessage.Type.VIDEO.ordinal())
				| (1 << EMMessage.Type.LOCATION.ordinal());
		assertEquals(all, sent);
		assertEquals(all, received);

		// the picture shows a second later; a tap opens it big
		View picture = image;
		TestSupport.await(() -> {
			idle(100);
			return picture.hasOnClickListeners();
		});
		assertTrue(((ImageView) picture).getDrawable() instanceof BitmapDrawable);
		picture.performClick();
		Intent big = started(chat);
		assertEquals(ShowBigImage.class.getName(), big.getComponent().getClassName());
		assertTrue(new File(((Uri) big.getParcelableExtra("uri")).getPath()).exists());
		View clip = video;
		TestSupport.await(() -> {
			idle(100);
			return clip.hasOnClickListeners();
		});
		clip.performClick();
		Intent play = started(chat);
		assertEquals(ShowVideoActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getStringExtra("remotepath").endsWith("chat-files/voice_1001.wav"));
		location.performClick();
		Intent map = started(chat);
		assertEquals(NearLeaderActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("3", map.getStringExtra("type"));
		assertEquals(39.9163, map.getDoubleExtra("latitude", 0), 1e-6);

		// a voice message plays
		String voiceFile = ((FileMessageBody) voiceMessage.getBody()).getLocalUrl();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceFile), new ShadowMediaPlayer.MediaInfo(2000, 0));
		voice.performClick();
		assertTrue(VoicePlayClickListener.isPlaying);
		assertEquals(voiceMessage.getMsgId(), chat.playMsgId);
		assertTrue(voiceMessage.isListened());

		// sending: empty text is not sent, text is
		EditText edit = (EditText) chat.findViewById(R.id.community_editview);
		edit.setText("   ");
		int before = conversation.getAllMessages().size();
		chat.findViewById(R.id.btn_send).performClick();
		idle(10);
		assertEquals(before, conversation.getAllMessages().size());
		edit.setText("我到午门了[ee_3]");
		chat.findViewById(R.id.btn_send).performClick();
		TestSupport.await(() -> adapter.getCount() == before + 1);
		EMMessage last = (EMMessage) adapter.getItem(before);
		assertEquals("我到午门了[ee_3]", ((TextMessageBody) last.getBody()).getMessage());
		assertEquals(EMMessage.Direct.SEND, last.direct);
		assertEquals("", edit.getText().toString());

		chat.findViewById(R.id.btn_setting).performClick();
		Intent settings = started(chat);
		assertEquals(CommunitySettingActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals("group_1001", settings.getStringExtra("groupId"));
	}
}
