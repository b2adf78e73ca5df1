package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.CommunityChatAdapter;

/**
 * 玩家群聊天
 */
public class CommunityChatActivity extends BaseActivity {
	/** 消息页传入"0" */
	private String isHave;
	/** 正在播放的语音消息id(语音行据此显示播放动画) */
	public static String playMsgId;
	/** 聊天消息适配器, 刷新消息后由 change() 通知 */
	private static CommunityChatAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_communitychat);
		// 上一页传来的参数
		isHave = getIntent().getStringExtra("isHave");
		((TextView) findViewById(R.id.head_content)).setText("玩家群");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new CommunityChatAdapter(this);
	}

	/**
	 * 适配器重新读取会话消息后调用, 刷新聊天列表
	 */
	public static void change() {
		adapter.notifyDataSetChanged();
	}
}
