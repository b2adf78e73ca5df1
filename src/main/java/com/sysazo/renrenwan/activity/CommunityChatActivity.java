/*
 * Shows the group conversation named by GlobalConstants.communityGetInfoBean, which must be set
 * before this page starts. onCreate binds a CommunityChatAdapter to that conversation and
 * registers eventListener with the chat manager, and onDestroy unregisters it. Each new-message
 * event and each send makes the adapter reread. change() is static and works through the static
 * adapter and show_All, so it acts on the views of the most recently created chat page. Leaving
 * the page also stops any voice message that is still playing.
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.CommunityChatAdapter;
import com.sysazo.renrenwan.adapter.VoicePlayClickListener;

/**
 * 玩家群聊天: the conversation of the opened group (GlobalConstants.communityGetInfoBean), sending
 * text, and the group's settings.
 */
public class CommunityChatActivity extends BaseActivity implements View.OnClickListener {
	/** 消息页传入"0" */
	private String isHave;
	/** 正在播放的语音消息id(语音行据此显示播放动画) */
	public String playMsgId;
	/** 聊天消息适配器和列表, 刷新消息后由 change() 通知 */
	private static CommunityChatAdapter adapter;
	/**
	 * Both are static so change() can reach them without an instance; each onCreate overwrites
	 * them with the new page's views.
	 */
	private static ListView show_All;
	private EditText community_editview;
	/** 环信群id */
	private String groupId;
	private EMConversation conversation;

	// 新消息: 重新读取会话
	private EMEventListener eventListener = new EMEventListener() {
		@Override
		public void onEvent(EMNotifierEvent event) {
			// Only EventNewMessage is handled; every other event passes through the switch with no
			// effect.
			switch (event.getEvent()) {
			case EventNewMessage:
				adapter.initRead();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_communitychat);
		// 上一页传来的参数
		isHave = getIntent().getStringExtra("isHave");
		groupId = GlobalConstants.communityGetInfoBean.getRing_letter_community_id();
		((TextView) findViewById(R.id.head_content)).setText(GlobalConstants.communityGetInfoBean.getCommunity_name());
		findViewById(R.id.head_left_img).setOnClickListener(this);
		findViewById(R.id.btn_setting).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
		community_editview = (EditText) findViewById(R.id.community_editview);

		show_All = (ListView) findViewById(R.id.show_All);
		adapter = new CommunityChatAdapter(this);
		show_All.setAdapter(adapter);
		conversation = EMChatManager.getInstance().getConversation(groupId);
		adapter.updataData2(conversation);
		EMChatManager.getInstance().registerEventListener(eventListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_img:// 返回
			finish();
			break;
		case R.id.btn_setting:// 群设置
			Intent in = new Intent(this, CommunitySettingActivity.class);
			in.putExtra("groupId", groupId);
			startActivity(in);
			break;
		case R.id.btn_send:// 发送文字
			sendText(community_editview.getText().toString());
			break;
		default:
			break;
		}
	}

	/**
	 * 发送文字消息到群里; empty text is not sent.
	 */
	private void sendText(String content) {
		// trim is used only to test for emptiness. The untrimmed text is what gets sent, so
		// leading and trailing spaces are kept.
		if (content.trim().length() == 0) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.GroupChat);
		message.addBody(new TextMessageBody(content));
		// In a group chat the receipt is the group id rather than a user.
		message.setReceipt(groupId);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String error) {
				// The error callback posts its toast through runOnUiThread, since a Toast must be
				// shown from the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(CommunityChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		// The box is cleared and the list reread as soon as sendMessage returns, without waiting
		// for onSuccess or onError.
		community_editview.setText("");
		adapter.initRead();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate, so new messages stop reaching this page's adapter once
		// it is gone.
		EMChatManager.getInstance().unregisterEventListener(eventListener);
		// 离开时停止正在播放的语音
		if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
			VoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
	}

	/**
	 * 适配器重新读取会话消息后调用, 刷新聊天列表并显示最新一条
	 */
	public static void change() {
		adapter.notifyDataSetChanged();
		// Selects the last row (count minus one) so the newest message is in view.
		show_All.setSelection(adapter.getCount() - 1);
	}
}
