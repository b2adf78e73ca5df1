/*
 * Robolectric tests of the group chat screens, run against the StubServer and EMChatManager.
 * Helpers open activities and record their controllers, so close() can tear them down after each
 * test. Other helpers idle the main looper, count pending requests, send group texts as another
 * user, and simulate touch drags. The tests follow the messages tab, the chat screen and its rows,
 * the big image and video viewers, group settings, and the paged member and participant lists.
 * Screens read GlobalConstants (TOKEN, CONFIG_URL, data, communityGetInfoBean), which tests set
 * directly, so it must be set before an activity is built.
 */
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
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.PathUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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
import com.sysazo.renrenwan.stub.StubServer;
import com.sysazo.renrenwan.util.ImageUtils;
import com.sysazo.renrenwan.view.UISwitchButton;
import com.sysazo.renrenwan.xlistview.XListView;

/**
 * Tests share static state (GlobalConstants, the chat client's current user, the server data), so
 * each test sets what it needs first, and tests that change server data restore it in finally.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
	/** The view that each type of chat row shows its message in. */
	private static final Map<EMMessage.Type, Integer> ROW_VIEW = Map.of(EMMessage.Type.TXT, R.id.tv_chatcontent,
			EMMessage.Type.IMAGE, R.id.iv_sendPicture, EMMessage.Type.VOICE, R.id.iv_voice, EMMessage.Type.VIDEO,
			R.id.chatting_content_iv, EMMessage.Type.LOCATION, R.id.tv_location, EMMessage.Type.FILE, R.id.tv_chatcontent);
	/**
	 * Callback for login and send calls whose outcome the tests check through other means.
	 */
	static final EMCallBack IGNORE = new EMCallBack() {
		public void onSuccess() {
		}

		public void onProgress(int progress, String status) {
		}

		public void onError(int code, String message) {
		}
	};

	/**
	 * Controllers opened through open, queue or openGroup, in order; close() destroys them all,
	 * and a test may remove the last one to end that screen early.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@After
	public void close() {
		// the chat stand-in keeps its listeners for the JVM: every screen is closed
		for (ActivityController<?> c : opened) {
			// Running pause, stop and destroy in that order takes each screen through its full
			// teardown.
			c.pause().stop().destroy();
		}
		opened.clear();
	}

	/**
	 * setup() runs create, start and resume; the controller is kept so close() can destroy it.
	 */
	private <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		opened.add(c);
		return c.get();
	}

	private static void idle(long ms) {
		// Advances the main looper's clock by ms and runs every task due in that time, delayed
		// ones included.
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	/** The app's requests not yet answered: the filter counts them and cancels none. */
	private static int pending() {
		// A one-element array gives the lambda a counter it can change, since captured locals must
		// be effectively final.
		int[] count = { 0 };
		MainApplication.getInstance().getRequestQueue().cancelAll(request -> {
			count[0]++;
			return false;
		});
		return count[0];
	}

	/** The messages tab of this token, once its group list has come. */
	private ActivityController<CommunityMessageQueue> queue(String token, String title) throws Exception {
		// Set before the activity is built, so its first load uses this account.
		GlobalConstants.TOKEN = token;
		ActivityController<CommunityMessageQueue> c = Robolectric.buildActivity(CommunityMessageQueue.class).setup();
		opened.add(c);
		TextView head = (TextView) c.get().findViewById(R.id.head_content);
		// The head text includes the group count, so matching the exact title also waits for the
		// group list.
		TestSupport.await(() -> title.equals(head.getText().toString()));
		return c;
	}

	/**
	 * Logs the chat client in as the sender before sending, so callers log back in as the account
	 * under test afterwards.
	 */
	private static void send(String user, String group, String text) {
		EMChatManager chat = EMChatManager.getInstance();
		chat.login(user, "123456", IGNORE);
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.setChatType(EMMessage.ChatType.GroupChat);
		m.addBody(new TextMessageBody(text));
		// The receipt is the chat group id the message goes to.
		m.setReceipt(group);
		chat.sendMessage(m, null);
	}

	/** Taps the group's row in the messages tab and returns the chat screen it opens. */
	private CommunityChatActivity openGroup(CommunityMessageQueue q, String communityId) throws Exception {
		// Finds the row by searching GlobalConstants.data, which the tests treat as the row order;
		// an id not in it runs past the end and throws IndexOutOfBoundsException.
		int row = 0;
		while (!GlobalConstants.data.get(row).getCommunity_id().equals(communityId)) {
			row++;
		}
		ListView list = (ListView) q.findViewById(R.id.show_messade);
		// Clicks with a null view, passing the row as both position and id.
		list.performItemClick(null, row, row);
		Intent[] next = new Intent[1];
		TestSupport.await(() -> (next[0] = shadowOf(q).getNextStartedActivity()) != null);
		assertEquals(CommunityChatActivity.class.getName(), next[0].getComponent().getClassName());
		// The tab must pass isHave as 0 for a group the account belongs to.
		assertEquals("0", next[0].getStringExtra("isHave"));
		// the attachments of the history are fetched
		for (EMMessage m : EMChatManager.getInstance().getConversation(
				GlobalConstants.communityGetInfoBean.getRing_letter_community_id()).getAllMessages()) {
			// Each history message must leave INPROGRESS before the chat is built, so its rows see
			// finished downloads.
			TestSupport.await(() -> m.status != EMMessage.Status.INPROGRESS);
		}
		// Built from the tab's own Intent and recorded for teardown like any other screen.
		return open(CommunityChatActivity.class, next[0]);
	}

	/**
	 * getNextStartedActivity removes the Intent it returns, so each call consumes one start.
	 */
	private static Intent started(Activity a) throws Exception {
		Intent[] next = new Intent[1];
		TestSupport.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	private static boolean hasEmoji(CharSequence text) {
		// False for plain text, and for a Spanned with no ImageSpan.
		return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length > 0;
	}

	/** A finger pulling the view down (dy > 0) or up (dy < 0), then let go. */
	private static void pull(View v, float dy) {
		// Events start at y 200 and move in ten equal steps 10 ms apart, all at x 100. For
		// example, dy 600 moves 60 px per step and lets go at y 800.
		long t = SystemClock.uptimeMillis();
		float y = 200;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	@Test
	public void messagesTabListsGroupsNewestChatFirstAndOpensTheChat() throws Exception {
		TestSupport.server();
		// not logged in: the login button opens the login screen
		CommunityMessageQueue anonymous = queue("", "玩家群").get();
		// An empty token leaves the head without a count and shows the login button.
		TestSupport.await(() -> anonymous.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE);
		anonymous.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginAcitivity.class.getName(), started(anonymous).getComponent().getClassName());
		// Ends the anonymous tab, so only the signed-in tab is open for the rest of the test.
		close();

		CommunityMessageQueue q = queue("token_u1", "玩家群(2)").get();
		openGroup(q, "1001");
		assertEquals("group_1001", GlobalConstants.communityGetInfoBean.getRing_letter_community_id());
		// Opening the group has logged the chat client in as the account of token_u1.
		assertEquals("rrw_user_1", EMChatManager.getInstance().getCurrentUser());
		// back from the chat
		opened.remove(opened.size() - 1).pause().stop().destroy();

		// another member writes to 1001: the tab hears of it and puts 1001 first
		send("rrw_user_2", "group_1001", "明早见[ee_1]");
		EMChatManager chat = EMChatManager.getInstance();
		// send left the client logged in as the sender; logging back in and reloading lets the
		// unread count be read for the account under test.
		chat.login("rrw_user_1", "123456", IGNORE);
		chat.loadAllConversations();
		int unread = chat.getConversation("group_1001").getUnreadMsgCount();
		assertTrue(unread > 0);

		ListView list = (ListView) q.findViewById(R.id.show_messade);
		// Each poll idles 20 ms so the tab's posted updates run. It waits until group 1001 is
		// first in the data and the first drawn row shows the sender's nickname, a colon and the
		// raw text.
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
		// The badge must show exactly the unread count read from the chat client.
		assertEquals("" + unread, ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
		assertEquals("八达岭长城徒步玩家群", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
		// one footer, which the list does not let a tap select
		assertEquals(3, list.getAdapter().getCount());
		// The two group rows plus the footer make three positions; the footer holds one TextView
		// with the joined count.
		ViewGroup footer = (ViewGroup) list.getChildAt(2);
		assertEquals(1, footer.getChildCount());
		assertEquals("您已加入2个玩家群", ((TextView) footer.getChildAt(0)).getText().toString());
		// isEnabled false shows that the footer was added as not selectable.
		assertFalse(list.getAdapter().isEnabled(2));
	}

	@Test
	public void messagesTabOfAnAccountInNoGroupListsNone() throws Exception {
		TestSupport.server();
		ActivityController<CommunityMessageQueue> c = queue("token_u1", "玩家群(2)");
		// signed in again as an account in no group: the tab comes back without the groups
		GlobalConstants.TOKEN = "token_l3";
		// Pausing and resuming makes the tab reload with the new token without being rebuilt.
		c.pause().resume();
		TestSupport.await(() -> c.get().findViewById(R.id.no_meassage).getVisibility() == View.VISIBLE);
		ListView list = (ListView) c.get().findViewById(R.id.show_messade);
		idle(100);
		// Only one child is left once the groups are gone.
		assertEquals(1, list.getChildCount());
		assertEquals("玩家群(0)", ((TextView) c.get().findViewById(R.id.head_content)).getText().toString());
	}

	@Test
	public void messagesTabRowMovedToAnotherGroupDropsTheOldLastMessage() throws Exception {
		StubServer server = TestSupport.server();
		EMChatManager chat = EMChatManager.getInstance();
		// Sent before the tab is opened, so the tab must find this message in its first load.
		send("rrw_user_2", "group_1002", "长城见");
		chat.loadAllConversations();
		ListView list = (ListView) queue("token_u2", "玩家群(2)").get().findViewById(R.id.show_messade);
		// both rows' senders are in, and no earlier reply for 1001 is still on its way
		TestSupport.await(() -> list.getChildAt(1) != null
				&& "小红:长城见".equals(((TextView) list.getChildAt(0).findViewById(R.id.message)).getText().toString())
				&& ((TextView) list.getChildAt(1).findViewById(R.id.message)).getText().length() > 0
				&& pending() == 0);

		// the last message of 1001 comes from a member who has left it: its sender is not found
		JsonArray members = server.find("communities", "community_id", "1001").getAsJsonArray("members");
		// Dropping member 3 from the server data makes that sender's lookup fail; the finally
		// block adds it back so later tests see the original members.
		members.remove(new JsonPrimitive("3"));
		try {
			send("rrw_user_3", "group_1001", "我先走了");
			chat.login("rrw_user_2", "123456", IGNORE);
			chat.loadAllConversations();
			TestSupport.await(() -> "故宫一日游玩家群"
					.equals(((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString()));
			// A real sleep followed by idle lets any late reply land before the empty message and
			// time are checked.
			Thread.sleep(300);
			idle(100);
			assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.message)).getText().toString());
			assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());
		} finally {
			members.add("3");
		}
	}

	@Test
	public void groupChatShowsEveryMessageSendsTextAndOpensWhatItsRowsShow() throws Exception {
		TestSupport.server();
		// Cleared before the chat is opened.
		GlobalConstants.headimgurl = "";
		CommunityChatActivity chat = openGroup(queue("token_u1", "玩家群(2)").get(), "1001");
		EMConversation conversation = EMChatManager.getInstance().getConversation("group_1001");
		ListView list = (ListView) chat.findViewById(R.id.show_All);
		ListAdapter adapter = list.getAdapter();
		// The count matching the history size shows that every message became a row.
		TestSupport.await(() -> adapter.getCount() == conversation.getAllMessages().size());
		// Opening the chat marks the whole conversation as read.
		assertEquals(0, conversation.getUnreadMsgCount());
		assertEquals("故宫一日游玩家群", ((TextView) chat.findViewById(R.id.head_content)).getText().toString());

		// sent and received are bit sets, one bit per message type ordinal; for example, a
		// received TXT sets 1 << TXT.ordinal().
		int sent = 0, received = 0;
		View image = null, video = null, location = null, voice = null;
		EMMessage voiceMessage = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			EMMessage m = (EMMessage) adapter.getItem(i);
			View row = adapter.getView(i, null, list);
			// Each type must inflate a row that holds the view ROW_VIEW names for it; the type
			// labels any failure.
			assertNotNull(m.getType() + " row", row.findViewById(ROW_VIEW.get(m.getType())));
			if (m.direct == EMMessage.Direct.RECEIVE) {
				received |= 1 << m.getType().ordinal();
				String name = ((TextView) row.findViewById(R.id.tv_userid)).getText().toString();
				// Received rows show the sender's nickname, and only two senders appear in this
				// history.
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
			if (m.getType() == EMMessage.Type.FILE) {
				// a file the user sent from elsewhere: the row says it cannot show it
				assertEquals("暂不支持此格式", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
			}
			if (m.getType() == EMMessage.Type.TXT && ((TextMessageBody) m.getBody()).getMessage().contains("[ee_")) {
				assertTrue(hasEmoji(((TextView) row.findViewById(R.id.tv_chatcontent)).getText()));
			}
		}
		// Every type except FILE must be both sent and received; FILE appears only among sent
		// messages.
		int all = (1 << EMMessage.Type.TXT.ordinal()) | (1 << EMMessage.Type.IMAGE.ordinal())
				| (1 << EMMessage.Type.VOICE.ordinal()) | (1 << EMMessage.Type.VIDEO.ordinal())
				| (1 << EMMessage.Type.LOCATION.ordinal());
		assertEquals(all | (1 << EMMessage.Type.FILE.ordinal()), sent);
		assertEquals(all, received);

		// the picture shows a second later; a tap opens it big
		View picture = image;
		// Polls in steps of 100 ms until the row's image loader has set the click listener.
		TestSupport.await(() -> {
			idle(100);
			return picture.hasOnClickListeners();
		});
		assertTrue(((ImageView) picture).getDrawable() instanceof BitmapDrawable);
		picture.performClick();
		Intent big = started(chat);
		assertEquals(ShowBigImage.class.getName(), big.getComponent().getClassName());
		// The big-image Intent carries a file Uri that must point at a local copy that exists.
		assertTrue(new File(((Uri) big.getParcelableExtra("uri")).getPath()).exists());
		View clip = video;
		TestSupport.await(() -> {
			idle(100);
			return clip.hasOnClickListeners();
		});
		clip.performClick();
		Intent play = started(chat);
		assertEquals(ShowVideoActivity.class.getName(), play.getComponent().getClassName());
		// The video row passes the remote path of the clip file named here.
		assertTrue(play.getStringExtra("remotepath").endsWith("chat-files/voice_1001.wav"));
		location.performClick();
		Intent map = started(chat);
		assertEquals(NearLeaderActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("3", map.getStringExtra("type"));
		// The latitude is compared with a tolerance of 1e-6.
		assertEquals(39.9163, map.getDoubleExtra("latitude", 0), 1e-6);

		// a voice message plays
		String voiceFile = ((FileMessageBody) voiceMessage.getBody()).getLocalUrl();
		// ShadowMediaPlayer needs media info for a data source before it can play it; this gives a
		// duration of 2000 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceFile), new ShadowMediaPlayer.MediaInfo(2000, 0));
		voice.performClick();
		// isPlaying is a static flag of the click listener class, shared by all rows.
		assertTrue(VoicePlayClickListener.isPlaying);
		assertEquals(voiceMessage.getMsgId(), chat.playMsgId);
		assertTrue(voiceMessage.isListened());

		// sending: empty text is not sent, text is
		EditText edit = (EditText) chat.findViewById(R.id.community_editview);
		// Whitespace-only text must not be sent; idle(10) gives any posted send a chance to run
		// before the counts are compared.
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
		// A sent message clears the edit box.
		assertEquals("", edit.getText().toString());
		// another member writes: the list follows
		send("rrw_user_3", "group_1001", "我也到了");
		// Logs back in as the account under test after send switched users, then reloads so the
		// new message reaches the open chat.
		EMChatManager.getInstance().login("rrw_user_1", "123456", IGNORE);
		EMChatManager.getInstance().loadAllConversations();
		TestSupport.await(() -> adapter.getCount() == before + 2);
		assertEquals("rrw_user_3", ((EMMessage) adapter.getItem(before + 1)).getFrom());

		// The settings Intent must carry the chat group id, not the community id.
		chat.findViewById(R.id.btn_setting).performClick();
		Intent settings = started(chat);
		assertEquals(CommunitySettingActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals("group_1001", settings.getStringExtra("groupId"));
	}

	@Test
	public void bigImageAndVideoOpenWhatTheirExtrasName() throws Exception {
		TestSupport.server();
		EMChatManager.getInstance().login("rrw_user_1", "123456", IGNORE);
		// not on the phone yet: fetched with its secret, then shown
		String remote = new File("stubs/chat-files/wumen.png").toURI().toString();
		// ImageUtils.getImagePath maps the remote path to the local file that the viewer saves
		// into.
		File local = new File(ImageUtils.getImagePath(remote));
		// Deleting the local copy forces the download path.
		local.delete();
		ShowBigImage big = open(ShowBigImage.class, new Intent().putExtra("secret", "").putExtra("remotepath", remote));
		ImageView image = (ImageView) big.findViewById(R.id.image);
		TestSupport.await(() -> image.getDrawable() instanceof BitmapDrawable);
		assertTrue(local.exists());
		// on the phone: shown at once
		ShowBigImage shown = open(ShowBigImage.class, new Intent().putExtra("uri", Uri.fromFile(local)));
		// With a uri extra the image is shown at once, so no await is needed.
		assertTrue(((ImageView) shown.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
		// a file the service does not have
		open(ShowBigImage.class, new Intent().putExtra("remotepath", remote + ".gone"));
		// A remote path with no file behind it must end in the failure toast.
		TestSupport.await(() -> "图片下载失败".equals(ShadowToast.getTextOfLatestToast()));

		// the video is fetched to its local path, then played
		File video = new File(PathUtil.getInstance().getVideoPath(), "clip.wav");
		// Deleting the clip forces a download to localpath before playback.
		video.delete();
		ShowVideoActivity player = open(ShowVideoActivity.class, new Intent().putExtra("localpath", video.getPath())
				.putExtra("secret", "").putExtra("remotepath", new File("stubs/chat-files/voice_1001.wav").toURI().toString()));
		VideoView view = (VideoView) player.findViewById(R.id.mVideoView);
		// The video path is set only once the download has finished, and must be the local path.
		TestSupport.await(() -> video.getPath().equals(shadowOf(view).getVideoPath()));
		assertTrue(view.isPlaying());
		assertTrue(video.exists());
	}

	@Test
	public void groupSettingsBlockShowTheSavedStateListMembersAndQuit() throws Exception {
		StubServer server = TestSupport.server();
		CommunityChatActivity chat = openGroup(queue("token_u2", "玩家群(2)").get(), "1002");
		((EditText) chat.findViewById(R.id.community_editview)).setText("我先走了");
		chat.findViewById(R.id.btn_send).performClick();
		chat.findViewById(R.id.btn_setting).performClick();
		Intent intent = started(chat);
		CommunitySettingActivity settings = open(CommunitySettingActivity.class, intent);
		// The member count appears in parentheses.
		assertEquals("(3)", ((TextView) settings.findViewById(R.id.community_number)).getText().toString());
		UISwitchButton blocked = (UISwitchButton) settings.findViewById(R.id.switch1);
		// UISwitchButton can set its state 10 ms later, so the looper is idled before the first
		// state is read.
		idle(100);
		assertFalse(blocked.isChecked());
		// A click toggles the switch; it must show the "on" toast and block the group on the chat
		// server.
		blocked.performClick();
		assertEquals("开启", ShadowToast.getTextOfLatestToast());
		TestSupport.await(() -> isBlocked("group_1002"));

		// reopened: the switch shows the saved state without sending it again
		ShadowToast.reset();
		// The same Intent reopens settings for the same group; toasts were cleared just before, so
		// the null check below proves that none was shown.
		CommunitySettingActivity again = open(CommunitySettingActivity.class, intent);
		UISwitchButton shown = (UISwitchButton) again.findViewById(R.id.switch1);
		TestSupport.await(() -> {
			idle(20);
			return shown.isChecked();
		});
		idle(100);
		// No toast means showing the saved state did not send a change.
		assertNull(ShadowToast.getTextOfLatestToast());
		shown.performClick();
		assertEquals("关闭", ShadowToast.getTextOfLatestToast());
		TestSupport.await(() -> !isBlocked("group_1002"));

		again.findViewById(R.id.communityList).performClick();
		Intent members = started(again);
		assertEquals(CommunityListActivity.class.getName(), members.getComponent().getClassName());
		assertEquals("1002", members.getStringExtra("str_community_id"));

		// The finally block adds member 2 back to group 1002 only if leaving removed it, so the
		// server data stays as loaded.
		try {
			again.findViewById(R.id.community_exit).performClick();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			// Confirms leaving through the dialog's positive button.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestSupport.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
			close();
			// the chat still has the left group's conversation; the tab lists the one group left
			queue("token_u2", "玩家群(1)");
			// The tab's data now holds only group 1001.
			assertEquals(1, GlobalConstants.data.size());
			assertEquals("1001", GlobalConstants.data.get(0).getCommunity_id());
		} finally {
			JsonArray left = server.find("communities", "community_id", "1002").getAsJsonArray("members");
			if (!left.contains(new JsonPrimitive("2"))) {
				left.add("2");
			}
		}
	}

	/**
	 * Reads the group's current state from the chat group manager; any exception fails the test as
	 * an AssertionError with the cause.
	 */
	private static boolean isBlocked(String group) {
		try {
			return EMGroupManager.getInstance().getGroupFromServer(group).isMsgBlocked();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void groupMembersPageUpWithoutRepeatsAndRefresh() throws Exception {
		TestSupport.server();
		GlobalConstants.TOKEN = "token_u1";
		// The assertions expect group 1010 to hold 12 members in pages of 10.
		CommunityListActivity a = open(CommunityListActivity.class, new Intent().putExtra("str_community_id", "1010"));
		ListView list = (ListView) a.findViewById(R.id.list_view);
		TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小李", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("成员", ((TextView) row.findViewById(R.id.type)).getText().toString());

		PullToRefreshScrollView scroll = (PullToRefreshScrollView) a.findViewById(R.id.scrollView);
		// Scrolling far past the end leaves the inner scroll view at its bottom, so the upward
		// pull asks for more.
		scroll.getRefreshableView().scrollTo(0, 100000);
		pull(scroll, -400);
		TestSupport.await(() -> list.getAdapter().getCount() == 12);
		assertEquals("老陈", ((TextView) list.getAdapter().getView(11, null, list).findViewById(R.id.name)).getText().toString());
		scroll.getRefreshableView().scrollTo(0, 100000);
		pull(scroll, -400);
		// A third page has nothing: the toast appears and the count stays at 12.
		TestSupport.await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		idle(100);
		assertEquals(12, list.getAdapter().getCount());

		scroll.getRefreshableView().scrollTo(0, 0);
		// A downward pull at the top refreshes back to the first page of 10.
		pull(scroll, 400);
		TestSupport.await(() -> list.getAdapter().getCount() == 10);
	}

	@Test
	public void taskParticipantsOfTheOpenedGroupRefreshAndLoadMore() throws Exception {
		TestSupport.server();
		openGroup(queue("token_u1", "玩家群(2)").get(), "1001");
		// Opened with a null Intent; the screen reads the opened group through
		// GlobalConstants.communityGetInfoBean.
		CommunityJoinPeopleActivity a = open(CommunityJoinPeopleActivity.class, null);
		XListView list = (XListView) a.findViewById(R.id.list_view);
		ListAdapter people = participants(list, 3);
		assertEquals("阿强", ((TextView) people.getView(2, null, list).findViewById(R.id.tv_member)).getText().toString());
		TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
		String normal = hint.getText().toString();
		// Ten moves of 60 px each add (int)(60 / 1.8) = 33 px apiece, 330 px in all; this must
		// exceed the header's content height for the release to start a refresh.
		pull(list, 600);
		assertEquals(a.getString(R.string.xlistview_header_hint_loading), hint.getText().toString());
		// The screen ends the refresh with stopRefresh, and the hint returns to its normal text.
		TestSupport.await(() -> hint.getText().toString().equals(normal));
		assertEquals(3, people.getCount());
		// A footer tap starts a load; with all three people already shown, the screen must report
		// that there are no more.
		footer(list).performClick();
		TestSupport.await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void participantPagesFollowTheCountShown() throws Exception {
		TestSupport.server();
		GlobalConstants.TOKEN = "token_u1";
		// A fresh bean with only task_id set lets the participants screen load task 1010 without
		// opening a group.
		GlobalConstants.communityGetInfoBean = new CommunityGetInfoBean();
		GlobalConstants.communityGetInfoBean.setTask_id("1010");
		XListView list = (XListView) open(CommunityJoinPeopleActivity.class, null).findViewById(R.id.list_view);
		ListAdapter people = participants(list, 10);
		// The first tap must add the last two of the 12.
		footer(list).performClick();
		TestSupport.await(() -> people.getCount() == 12);
		footer(list).performClick();
		TestSupport.await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		idle(100);
		assertEquals(12, people.getCount());
	}

	@Test
	public void memberListsPageOnAfterFailedLoads() throws Exception {
		String url = TestSupport.server().url();
		// An address at which the loads are meant to fail.
		String down = "http://127.0.0.1:9/api/";
		GlobalConstants.TOKEN = "token_u1";
		GlobalConstants.communityGetInfoBean = new CommunityGetInfoBean();
		GlobalConstants.communityGetInfoBean.setTask_id("1010");
		GlobalConstants.CONFIG_URL = down;
		CommunityListActivity a = open(CommunityListActivity.class, new Intent().putExtra("str_community_id", "1010"));
		CommunityJoinPeopleActivity b = open(CommunityJoinPeopleActivity.class, null);
		// The test expects both screens' first loads to have used the failing address already.
		GlobalConstants.CONFIG_URL = url;
		// Waits until no dialog is showing, that is, both failed first loads have finished.
		TestSupport.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));

		// the first load failed: pulled up, the first page comes
		ListView members = (ListView) a.findViewById(R.id.list_view);
		// After a failed first load, an upward pull must bring page 1, not page 2.
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) a.findViewById(R.id.scrollView);
		XListView list = (XListView) b.findViewById(R.id.list_view);
		pull(scroll, -400);
		pull(list, -400);
		TestSupport.await(() -> members.getAdapter() != null && members.getAdapter().getCount() == 10);
		ListAdapter people = participants(list, 10);

		// the next page fails, then comes with the next pull
		GlobalConstants.CONFIG_URL = down;
		// Clears old toasts, so the error toast below must come from this round of failures.
		ShadowToast.reset();
		scroll.getRefreshableView().scrollTo(0, 100000);
		pull(scroll, -400);
		footer(list).performClick();
		TestSupport.await(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()));
		// Lets both failed requests settle before the address is restored.
		Thread.sleep(300);
		idle(100);
		GlobalConstants.CONFIG_URL = url;
		pull(scroll, -400);
		footer(list).performClick();
		// A failed page must not move the page counter on: the retry brings members 11 and 12.
		TestSupport.await(() -> members.getAdapter().getCount() == 12 && people.getCount() == 12);
	}

	/** The people adapter of the list, once it holds this many. */
	private static ListAdapter participants(XListView list, int count) throws Exception {
		// Header and footer make XListView wrap the adapter in a HeaderViewListAdapter; the
		// wrapped adapter's count leaves those two rows out.
		TestSupport.await(() -> list.getAdapter() != null
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count);
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static View footer(XListView list) {
		// HeaderViewListAdapter returns the footer view itself for the last position, so
		// performClick on it reaches the listener set by setPullLoadEnable.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	@Test
	public void messagesTabShowsARefusedGroupOnceAndHearsMessagesOnlyWhileShown() throws Exception {
		TestSupport.server();
		ActivityController<CommunityMessageQueue> c = queue("token_u1", "玩家群(2)");
		CommunityMessageQueue q = c.get();
		ShadowToast.reset();
		// The server refuses this token, so the row tap that follows fails.
		GlobalConstants.TOKEN = "token_none";
		((ListView) q.findViewById(R.id.show_messade)).performItemClick(null, 0, 0);
		TestSupport.await(() -> ShadowToast.shownToastCount() > 0);
		idle(100);
		// Exactly one toast after idling, so the failure is reported once.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

		// stopped (another screen on top): a new message fetches nothing
		View login = q.findViewById(R.id.btn_login);
		// While stopped, a fetch with the empty token would show the login button, so its staying
		// GONE shows that nothing was fetched.
		c.pause().stop();
		GlobalConstants.TOKEN = "";
		send("rrw_user_1", "group_1001", "有人吗");
		idle(100);
		Thread.sleep(300);
		idle(100);
		assertEquals(View.GONE, login.getVisibility());
		// shown again: it listens again
		c.restart().resume();
		// Once the tab is back it reloads with the empty token and shows login; with the token
		// restored, the next message hides it again.
		TestSupport.await(() -> login.getVisibility() == View.VISIBLE);
		GlobalConstants.TOKEN = "token_u1";
		send("rrw_user_1", "group_1001", "有人吗");
		TestSupport.await(() -> login.getVisibility() == View.GONE);
	}
}
