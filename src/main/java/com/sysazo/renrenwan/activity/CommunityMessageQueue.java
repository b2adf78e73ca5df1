/*
 * Shows the chat groups the user has joined, ordered by most recent chat activity, and opens a
 * group's chat when one is tapped. onResume requests the joined-group list, and so does each
 * new-message event, since it calls onResume again. GsonJson case 1 fills the shared
 * GlobalConstants.data and calls refresh, which loads non-empty conversations newest first,
 * reorders data to match and then builds or updates the list through initView. Tapping a row
 * requests that group's info (case 2), stores it in GlobalConstants.communityGetInfoBean, logs
 * into the chat service with the returned credentials and starts the chat screen. The message
 * listener is registered in onCreate and onResume and removed in onStop.
 */
package com.sysazo.renrenwan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.CommunityMessageQueueAdapter;
import com.sysazo.renrenwan.bean.CommunityGetInfoBean;
import com.sysazo.renrenwan.bean.CommunityGetInfoListBean;
import com.sysazo.renrenwan.bean.CommunityMessageQueueListBean;
import com.sysazo.renrenwan.util.CustomProgressDialog;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

/**
 *
 * @ClassName: CommunityMessageQueue 
 * @Description: 社群消息队列类
 */
public class CommunityMessageQueue extends BaseActivity implements View.OnClickListener {
	private ImageView btn_login;
	private ImageView no_meassage;
	private ListView show_messade;
	private TextView head_content;
	private CommunityMessageQueueAdapter adapter;
	/**
	 * Rows the adapter shows next to GlobalConstants.data; refresh refills this same list object
	 * in place, and both lists must line up by index.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();

	private Timer timer;
	private boolean isFirst = true;
	private boolean isHave = false;
	private String user_id;
	private boolean first = true;
	private boolean shouldRefresh = true;// 是否执行刷新

	// 进度条
	private CustomProgressDialog progressDialog = null;
	// 新消息监听: kept so that onStop can remove it
	private EMEventListener eventListener;

	/**
	 * Only binds the header views and registers the message listener; the list itself is built
	 * later, by initView, once the first group-list response arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_community_messade_queue);

		btn_login = (ImageView) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		no_meassage = (ImageView) findViewById(R.id.no_meassage);// 游戏大厅图片点击
		no_meassage.setOnClickListener(this);
		head_content = (TextView) findViewById(R.id.head_content);

		eventListener = new EMEventListener() {
			@Override
			public void onEvent(EMNotifierEvent event) {
				switch (event.getEvent()) {
				case EventNewMessage: {
					Log.i("chatTrace", "收到信息");
					// A new message calls onResume, which fetches the group list again and reorders
					// it. The chat service calls back on its own thread, so this goes to the UI
					// thread, which the refresh's views need.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onResume();
						}
					});
					break;
				}
				}
			}
		};
		EMChatManager.getInstance().registerEventListener(eventListener);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:// 点击登录
			startActivity(new Intent(CommunityMessageQueue.this, LoginAcitivity.class));
			break;
		case R.id.no_meassage:// 游戏大厅图片点击
			// Triggers the click handler of the radio button held in GlobalConstants; callOnClick
			// needs API 15, hence the NewApi suppression.
			GlobalConstants.radio_button.callOnClick();
			break;

		default:
			break;
		}
	}

	/**
	 * The first call builds the list: an adapter over GlobalConstants.data and conversationList, a
	 * footer that can't be clicked and shows the group count, the back button and the row handler.
	 * Later calls only pass both lists to the adapter again and redraw, so the footer keeps the
	 * count from the first load.
	 */
	private void initView() {
		if (first) {
			first = false;
			show_messade = (ListView) findViewById(R.id.show_messade);
			adapter = new CommunityMessageQueueAdapter(this, GlobalConstants.data, conversationList);
			head_content = (TextView) findViewById(R.id.head_content);

			View footer = LayoutInflater.from(this).inflate(R.layout.foot_listview, null);
			((TextView) footer.findViewById(R.id.tv_num)).setText("您已加入" + GlobalConstants.data.size() + "个玩家群");

			// 底部不可点击: only the group rows open a chat
			show_messade.addFooterView(footer, null, false);
			show_messade.setAdapter(adapter);
			isFirst = false;

			findViewById(R.id.broadcast_lift).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			show_messade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes GlobalConstants.data directly. This matches the adapter's row
					// order only because refresh swaps data into conversation order.
					getData(URL + "/community/getinfo?token=" + GlobalConstants.TOKEN + "&leader_id="
							+ GlobalConstants.data.get(position).getLeader_id(), 2);
				}
			});

		} else {
			if (adapter != null) {
				adapter.setData(GlobalConstants.data, conversationList);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		shouldRefresh = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		EMChatManager.getInstance().unregisterEventListener(eventListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回到本页时重新监听新消息 (onStop removed the listener)
		EMChatManager.getInstance().registerEventListener(eventListener);
		// Hidden until a response arrives; GsonJson shows it again when the status is not "0".
		btn_login.setVisibility(View.GONE);
		// Index 1 makes GsonJson parse the joined-group list.
		getData(GlobalConstants.CONFIG_URL + "/community/join/allcommunity?token=" + GlobalConstants.TOKEN, 1);

	}

	@SuppressWarnings("unused")
	public void refresh() {
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		Log.i("chatTrace", "内存中会话数量：" + conversationList.size());

		// For each conversation, already sorted newest first, the matching group in
		// GlobalConstants.data is swapped into the same index i, so the group list follows the
		// chat order. A conversation with no joined group (e.g. a group left since) is dropped, so
		// both lists keep lining up by index.
		for (int i = 0; i < conversationList.size(); i++) {
			boolean found = false;
			// The search starts at i because indices below i already hold matched groups. Example:
			// data [A,B,C], conversations [C,A]. At i=0, C is found at 2 and the swap gives
			// [C,B,A]; at i=1, A is found at 2, giving [C,A,B]. Groups with no conversation end up
			// after the matched ones.
			for (int j = i; j < GlobalConstants.data.size(); j++) {

				if (GlobalConstants.data.get(j).getRing_letter_community_id()
						.equals(conversationList.get(i).getUserName())) {
					found = true;
					if (i != j) {
						Collections.swap(GlobalConstants.data, i, j);
						Log.i("chatTrace", "" + i + "swap" + j);
					}
				}
			}
			if (!found) {
				// The decrement makes the next pass check the conversation that moved down into
				// index i.
				conversationList.remove(i--);
			}

		}
		// Runs after reordering, so the adapter sees both lists in matching order.
		initView();

		}

	/**
	 * 获取所有会话
	 *
	 * @return
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		Log.i("chatTrace", conversations.size() + "");
		// 过滤掉messages size为0的conversation
		/**
		 * 如果在排序过程中有新消息收到，lastMsgTime会发生变化 影响排序过程，Collection.sort会产生异常
		 * 保证Conversation在Sort过程中最后一条消息的时间不变 避免并发问题
		 */
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Hashtable's own methods lock on the table, so holding its lock keeps them from adding or
		// removing entries while the values are iterated.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					// The time is read once here, so the comparator works on a fixed key.
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(),
							conversation));
				}
			}
		}
		// If sorting throws, the trace is printed and the list is used in whatever order the sort
		// left it.
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 *
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
		// Descending by time: for times 100 and 200, the 200 entry comes first. Equal times keep
		// their order, because Collections.sort is stable.
		Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
			@Override
			public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

				if (con1.first.longValue() == con2.first.longValue()) {
					return 0;
				} else if (con2.first > con1.first) {
					return 1;
				} else {
					return -1;
				}
			}

		});
	}

	/**
	 * Dispatches on the request index passed to getData: 1 is the joined-group list, 2 is group
	 * info followed by chat login, 3 parses group info only. A status of "0" is treated as
	 * success.
	 */
	private void GsonJson(int index, String response) {

		switch (index) {
		case 1: {
			final CommunityMessageQueueListBean cmq_data = gson.fromJson(response, CommunityMessageQueueListBean.class);
			// Any other status shows the login button and leaves the current list untouched.
			if (!cmq_data.getStatus().equals("0")) {
				btn_login.setVisibility(View.VISIBLE);
				return;
			}
			btn_login.setVisibility(View.GONE);
			if (cmq_data.getData().size() > 0) {
				no_meassage.setVisibility(View.GONE);

				GlobalConstants.data.clear();
				GlobalConstants.data.addAll(cmq_data.getData());
				head_content.setText("玩家群(" + cmq_data.getData().size() + ")");

				// 消息队列排序
				refresh();

			} else {
				no_meassage.setVisibility(View.VISIBLE);
				// 没有群了: the groups listed before go from the list and the title
				GlobalConstants.data.clear();
				head_content.setText("玩家群(0)");
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				Toast.makeText(CommunityMessageQueue.this, "目前没有加入的群组", 2000).show();
			}

			break;// 第一次jsonobject解析
		}

		case 2: {
			final CommunityGetInfoListBean CGIL_data = gson.fromJson(response, CommunityGetInfoListBean.class);
			if (CGIL_data.getStatus().equals("0")) {

				final CommunityGetInfoBean infoData = CGIL_data.getData();

				GlobalConstants.communityGetInfoBean = infoData;
				// Uses the group's chat credentials from the response; the chat screen opens only
				// after the login succeeds.
				EMChatManager.getInstance().login(infoData.getRing_letter_id(), infoData.getRing_letter_passwd(),
						new EMCallBack() {// 回调
							@Override
							public void onSuccess() {
								// Loads the stored conversations into memory before the chat
								// screen opens.
								EMChatManager.getInstance().loadAllConversations();
								stopProgressDialog();

								Intent in = new Intent(CommunityMessageQueue.this, CommunityChatActivity.class);
								in.putExtra("isHave", "0");
								startActivity(in);

							}

							@Override
							public void onProgress(int progress, String status) {
								Log.i("aaa", "onProgress");
							}

							@Override
							public void onError(int code, final String message) {
								Log.i("aaa", "onProgress");
							}
						});

			} else {
				Toast.makeText(CommunityMessageQueue.this, "网络异常", 2000).show();
			}
			break;
		}
		case 3: {
			final CommunityGetInfoListBean CGIL_data = gson.fromJson(response, CommunityGetInfoListBean.class);
			if (CGIL_data.getStatus().equals("0")) {

				final CommunityGetInfoBean infoData = CGIL_data.getData();

			} else {
				Toast.makeText(CommunityMessageQueue.this, "网络异常", 2000).show();
			}
			break;// 第二次jsonobject解析
		}
		}
	}

	/**
	 * With a null body, Volley sends a GET. The JSON object is turned back into a string so that
	 * Gson can map it to a bean, and the index selects the parser. A failed request shows a toast
	 * and dismisses any progress dialog.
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
				Toast.makeText(CommunityMessageQueue.this, "网络连接错误", Toast.LENGTH_LONG).show();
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
