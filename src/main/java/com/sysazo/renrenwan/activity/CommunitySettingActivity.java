/*
 * Settings screen for one chat group, named by the "groupId" extra. It shows the member count from
 * GlobalConstants.communityGetInfoBean, opens the member list, blocks or unblocks the group's
 * messages and quits the group through the server. A background thread reads the block state from
 * the chat server and posts it to handler, which records it in isBlocked and sets the switch. The
 * switch listener compares against isBlocked, so only changes that differ from the known state
 * call block or unblock, each on its own thread. Quitting asks for confirmation, then sends
 * request index 1, whose result is shown as a toast.
 */
package com.sysazo.renrenwan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.PublicBean;
import com.sysazo.renrenwan.util.CustomProgressDialog;
import com.sysazo.renrenwan.view.UISwitchButton;

import org.json.JSONObject;

public class CommunitySettingActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout communityList;
	private RelativeLayout community_exit;
	private TextView community_number;

	private UISwitchButton blockSwitch;

	private String groupId;
	// 服务器上保存的屏蔽状态, which the switch shows
	private boolean isBlocked;
	private CustomProgressDialog progressDialog = null;  //加载圆圈

	/**
	 * Built on the main thread, so handleMessage runs there and may touch the switch; what 0 means
	 * blocked and 1 means not blocked.
	 */
	private Handler handler = new Handler() {// 开关状态
		@Override
		public void handleMessage(Message msg) {
			// Recorded before the switch changes, so if the switch reports this change, the
			// listener finds it equal to isBlocked and sends nothing.
			isBlocked = msg.what == 0;
			if (msg.what == 0) {
				blockSwitch.setCheckedDelayed(true); // 打开
			} else {
				blockSwitch.setCheckedDelayed(false);
			}
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_communitysetting); //加载界面
				
		groupId = getIntent().getStringExtra("groupId"); // 获取id
		Log.i("chatTrace", "2" + groupId);
		
		initView();

	}

	private void initView() {
		blockSwitch = (UISwitchButton) findViewById(R.id.switch1); // 群屏蔽
		community_number = (TextView) findViewById(R.id.community_number); // 群人数
		communityList = (RelativeLayout) findViewById(R.id.communityList); // 成员列表
		community_exit = (RelativeLayout) findViewById(R.id.community_exit); // 退出群聊天

		communityList.setOnClickListener(this);
		community_exit.setOnClickListener(this);

		findViewById(R.id.broadcast_lift).setOnClickListener(this); // 返回框

		// GlobalConstants.communityGetInfoBean must already be set, as the group list screen does
		// before its chat screen opens.
		if(GlobalConstants.communityGetInfoBean.getCommunity_member_total() != null){
			community_number.setText("("+GlobalConstants.communityGetInfoBean.getCommunity_member_total()+")");
		}
		
		
		// 从服务器读取群屏蔽状态
		new Thread() {
			@Override
			public void run() {
				try {
					// A network call, so it runs off the UI thread. If it fails, the trace is only
					// printed, isBlocked stays false and the switch keeps its layout state.
					if (EMGroupManager.getInstance().getGroupFromServer(groupId).isMsgBlocked()) {
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}.start();

		// 屏蔽群消息的切换
		blockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// This listener is attached after the status thread starts. When the switch only takes
			// the saved state, nothing is sent.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked == isBlocked) {
					return;
				}
				// The new state is recorded first, so a repeated event with the same value is
				// ignored.
				isBlocked = isChecked;
				if (isChecked) {
					// 屏蔽群消息
					Toast.makeText(CommunitySettingActivity.this, "开启", Toast.LENGTH_SHORT).show();
					new Thread() {
						@Override
						public void run() {
							try {
								// Blocking is a network call, so it runs on its own thread.
								EMGroupManager.getInstance().blockGroupMessage(groupId); // 发送切换的信息
							} catch (EaseMobException e) {
								// Toasts must be shown on the UI thread, not on this worker
								// thread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(getApplicationContext(), "操作失败,请检查网络或稍后再试", Toast.LENGTH_LONG).show();
									}
								});
							}
						}
					}.start();
				} else {
					// 接收群消息
					Toast.makeText(CommunitySettingActivity.this, "关闭", Toast.LENGTH_SHORT).show();
					new Thread() {
						@Override
						public void run() {
							try {
								EMGroupManager.getInstance().unblockGroupMessage(groupId);
							} catch (EaseMobException e) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(getApplicationContext(), "操作失败,群屏蔽失败,请检查网络或稍后再试", Toast.LENGTH_LONG).show();
									}
								});
							}
						}
					}.start();
				}

			}
		});
	}

	// 控件点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.broadcast_lift:
			finish();
			break;
		case R.id.communityList://成员列表
			Intent intent = new Intent();
			// The member list screen gets the group id from the shared group info bean.
			intent.putExtra("str_community_id", GlobalConstants.communityGetInfoBean.getCommunity_id());
			intent.setClass(this, CommunityListActivity.class);
			
			startActivity(intent);
			return;

		case R.id.community_exit://退出群聊
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setMessage("是否退出该群？");
			ad.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The quit request sends the server group id and the chat group id, both from
					// the shared bean; the reply goes to GsonJson case 1.
					getData(GlobalConstants.CONFIG_URL + "/community/quit?token=" + GlobalConstants.TOKEN
							+ "&community_id=" + GlobalConstants.communityGetInfoBean.getCommunity_id()
							+ "&ring_letter_community_id="
							+ GlobalConstants.communityGetInfoBean.getRing_letter_community_id(), 1);
					
				}
			});
			ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			ad.create().show();

			return;
		}
	};
	
	/**
	 * Only index 1, the quit reply, is handled: status "0" shows success, and anything else shows
	 * a network error.
	 */
	private void GsonJson(int index, String response) {

		switch (index) {
		case 1: {
			final PublicBean publicBean = gson.fromJson(response, PublicBean.class);
			if (publicBean.getStatus().equals("0")) {
				Toast.makeText(CommunitySettingActivity.this,"操作成功", 2000).show();
			
			} else {
				Toast.makeText(CommunitySettingActivity.this,"网络异常", 2000).show();
			}

			break;// 第一次jsonobject解析

		}


		}
	}

	/**
	 * With a null body, Volley sends a GET; the reply is passed to GsonJson as a string. A failed
	 * request shows a toast and dismisses any progress dialog.
	 */
	private void getData(String url, final int index) {

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				Log.d("httpTrace", "----" + response.toString());

				GsonJson(index, response.toString());

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(CommunitySettingActivity.this, "网络连接错误", Toast.LENGTH_LONG).show();
				stopProgressDialog();
			}
		});

		mainapplication.addToRequestQueue(jsonObjectRequest);
	}

	/**
	 * 开启进度条
	 */
	private void startProgressDialog() {
		// Creates the dialog once and reuses it until stopProgressDialog clears it.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
		}

		progressDialog.show();
	}

	/**
	 * 关闭进度
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so that the next start builds a new dialog.
			progressDialog = null;
		}

	}
}
