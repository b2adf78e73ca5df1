/*
 * Shows leaders in a list with category tabs, a fixed "all" tab and a joined-communities tab.
 * initData sends two requests at once: the category list (index 3) and the full leader list (index
 * 1). getData sends each GET and hands the reply to GsonJson with its index code, where 1 replaces
 * the rows, 2 and 5 append a page, 3 builds the category tabs and 4 replaces the rows for a tab.
 * typeClass holds the active tab ("0" all, "1" a category, "2" joined) and picks the URLs for
 * pull-to-refresh and load-more. dataArr, adapter, type_id and total are shared by every handler.
 */
package com.sysazo.renrenwan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.BusLeaderAdapter;
import com.sysazo.renrenwan.bean.BusLeaderBean;
import com.sysazo.renrenwan.bean.BusLeaderCheckItem;
import com.sysazo.renrenwan.bean.BusLeaderCheckItemList;
import com.sysazo.renrenwan.bean.BusLeaderList;
import com.sysazo.renrenwan.bean.BusLeaderPoperView;
import com.sysazo.renrenwan.util.CustomProgressDialog;
import com.sysazo.renrenwan.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 跟着领队玩
 */
public class BusLeaderPoper extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Pull-to-refresh list holding the leader rows; its listener is xListViewListener.
	 */
	private XListView leader_grid;
	// 数据
	private ArrayList<BusLeaderBean> dataArr;
	/**
	 * Categories from the last index 3 reply; each tab's click listener looks up its type_id here
	 * by position. Cases 2, 4 and 5 declare a local with the same name, which hides this field.
	 */
	private ArrayList<BusLeaderCheckItem> dataArrload;
	private BusLeaderAdapter adapter;
	// 查看所有的领队
	private LinearLayout AllBusLeader, show_type, myJoinCommunity;
	// 网络连接失败重新加加载
	private ImageButton load_defeated;
	// 类别id
	private String type_id, site_id;
	/**
	 * Page size sent as the size parameter. Load-more sets it back to 10 in modes 0 and 1, and
	 * nothing else changes it.
	 */
	private int size = 10;
	/**
	 * type_name_H and line_H belong to the fixed "all" tab, type_my and my_line to the joined tab;
	 * the active tab is coloured #00AACF and the others grey.
	 */
	private TextView type_name_H, type_my;
	private View line_H, my_line;
	/**
	 * Shown in place of leader_grid when a reply has no rows.
	 */
	private TextView no_text;
	// 全部
	private String typeClass = "0";
	// 添加condition条件view类,存放visiew
	private List<BusLeaderPoperView> typeAll = new ArrayList<BusLeaderPoperView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_leader);
		// type_id "0" asks the server for all categories. site_id is copied once here, so later
		// changes to the global are not seen by this screen.
		type_id = "0";
		site_id = GlobalConstants.GLOBAL_SITE_ID;
		String type = getIntent().getStringExtra("type");
		// The back button is made visible only when the intent extra "type" equals "xianshi";
		// otherwise the layout's own visibility is kept.
		if (type != null && type.equals("xianshi")) {
			findViewById(R.id.head_left_img).setVisibility(View.VISIBLE);
		}
		// initView must run before initData, because the replies write to views that initView
		// looks up.
		initView();
		initData();
	}

	// 下拉刷新
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {
		public void onRefresh() {
			// The refresh spinner is stopped at once, before the request is sent. Mode 0 reloads
			// through index 1, which creates a new adapter; modes 1 and 2 use index 4, which
			// replaces rows in the existing adapter.
			leader_grid.stopRefresh();
			if (typeClass.equals("1")) {
				String url = GlobalConstants.CONFIG_URL + "leader/list?"
						+ "token=" + GlobalConstants.TOKEN + "&type_id="
						+ type_id + "&site_id=" + site_id + "&size=" + size;
				getData(url, 4);
			} else if (typeClass.equals("0")) {
				String url = GlobalConstants.CONFIG_URL + "leader/list?"
						+ "token=" + GlobalConstants.TOKEN + "&type_id=" + 0
						+ "&site_id=" + site_id;
				getData(url, 1);
			} else if (typeClass.equals("2")) {
				String url = GlobalConstants.CONFIG_URL
						+ "community/join/allcommunity?" + "token="
						+ GlobalConstants.TOKEN + "&size=" + 10 + "&site_id="
						+ site_id;
				Log.i("aaa", "url" + "  " + url);
				getData(url, 4);
			}
		}

		// The next page starts at the current row count. For example, with 20 rows loaded the
		// request sends offset=20&size=10. Paging stops once dataArr holds at least total rows, or
		// while no list has arrived. total is refreshed only by responses to index 1 and 4.
		public void onLoadMore() {
			leader_grid.stopLoadMore();
			if (dataArr == null || dataArr.size() >= total) {
				Toast.makeText(BusLeaderPoper.this, "没有更多了", Toast.LENGTH_LONG)
						.show();
			} else if (typeClass.equals("1")) {
				size = 10;
				int offset = dataArr.size();
				String url = GlobalConstants.CONFIG_URL + "leader/list?token="
						+ GlobalConstants.TOKEN + "&type_id=" + type_id
						+ "&site_id=" + site_id + "&offset=" + offset
						+ "&size=" + size;
				getData(url, 5);
			} else if (typeClass.equals("0")) {
				size = 10;
				int offset = dataArr.size();
				String url = GlobalConstants.CONFIG_URL + "leader/list?token="
						+ GlobalConstants.TOKEN + "&type_id=" + type_id
						+ "&site_id=" + site_id + "&size=" + size + "&offset="
						+ offset;
				getData(url, 2);
			} else if (typeClass.equals("2")) {
				int offset = dataArr.size();
				String url = GlobalConstants.CONFIG_URL
						+ "community/join/allcommunity?" + "token="
						+ GlobalConstants.TOKEN + "&size=" + 10 + "&site_id="
						+ site_id + "&offset=" + offset;
				Log.i("aaa", "url" + "  " + url);
				// Index 5 appends the next joined-community page to the rows already shown.
				getData(url, 5);
			}

		}
	};

	// 加载类别和领队列表
	private void initData() {
		// This dialog is closed by the index 1 reply or by any failed request; the index 3 reply
		// does not close it.
		startProgressDialog();
		String url2 = URL + "product/bustour/leader_type";
		getData(url2, 3);
		String leader = GlobalConstants.CONFIG_URL + "leader/list?" + "token="
				+ GlobalConstants.TOKEN + "&type_id=" + type_id + "&site_id="
				+ site_id;
		// The two requests run independently, so the tabs and the list can arrive in either order.
		getData(leader, 1);
	}

	private void initView() {
		show_type = (LinearLayout) findViewById(R.id.show_type);
		AllBusLeader = (LinearLayout) findViewById(R.id.AllBusLeader);
		type_name_H = (TextView) findViewById(R.id.type_name);
		line_H = findViewById(R.id.line);
		myJoinCommunity = (LinearLayout) findViewById(R.id.myJoinCommunity);
		type_my = (TextView) findViewById(R.id.type_my);
		my_line = findViewById(R.id.my_line);
		// 全部
		type_name_H.setTextColor(Color.parseColor("#00AACF"));
		line_H.setBackgroundColor(Color.parseColor("#00AACF"));
		// 全部
		AllBusLeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				typeClass = "0";
				// typeAll is filled only when the category response arrives; until then it is empty
				// and only the fixed tabs are recoloured.
				for (int j = 0; j < typeAll.size(); j++) {
					typeAll.get(j).getType_name()
							.setTextColor(Color.parseColor("#959595"));
					typeAll.get(j).getLine()
							.setBackgroundColor(Color.parseColor("#e6e6e6"));
				}
				type_name_H.setTextColor(Color.parseColor("#00AACF"));
				line_H.setBackgroundColor(Color.parseColor("#00AACF"));
				type_my.setTextColor(Color.parseColor("#959595"));
				my_line.setBackgroundColor(Color.parseColor("#e6e6e6"));
				// This always requests type_id 0, and resets the type_id field so load-more in
				// this mode asks for all categories too.
				type_id = "0";
				// No progress dialog is shown for this reload, unlike a category tap.
				String url = GlobalConstants.CONFIG_URL + "leader/list?"
						+ "token=" + GlobalConstants.TOKEN + "&type_id=" + 0
						+ "&site_id=" + site_id;
				getData(url, 1);
			}
		});
		// 我的参团
		myJoinCommunity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				typeClass = "2";
				// type_id is left unchanged here; the joined-community URLs do not send it.
				for (int j = 0; j < typeAll.size(); j++) {
					typeAll.get(j).getType_name()
							.setTextColor(Color.parseColor("#959595"));
					typeAll.get(j).getLine()
							.setBackgroundColor(Color.parseColor("#e6e6e6"));
				}
				type_name_H.setTextColor(Color.parseColor("#959595"));
				line_H.setBackgroundColor(Color.parseColor("#e6e6e6"));
				type_my.setTextColor(Color.parseColor("#00AACF"));
				my_line.setBackgroundColor(Color.parseColor("#00AACF"));
				String url = GlobalConstants.CONFIG_URL
						+ "community/join/allcommunity?" + "token="
						+ GlobalConstants.TOKEN + "&size=" + 10 + "&site_id="
						+ site_id;
				Log.i("aaa", "url" + "  " + url);
				// Index 4 replaces the current rows with the first page of joined communities,
				// always requesting 10.
				getData(url, 4);
			}

		});

		TextView head_content = (TextView) findViewById(R.id.head_content);
		// The right side of the header opens JoinTeamActivity.
		findViewById(R.id.reight_linear).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(BusLeaderPoper.this,
								JoinTeamActivity.class));
					}
				});

		no_text = (TextView) findViewById(R.id.no_text);
		head_content.setText("跟着领队玩");
		findViewById(R.id.head_left_img).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

		load_defeated = (ImageButton) findViewById(R.id.load_defeated);
		load_defeated.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A retry reruns both initial requests, so the category tabs are rebuilt and the
				// list is reloaded.
				initData();
			}
		});

		leader_grid = (XListView) findViewById(R.id.leader_grid);

		// Both gestures are handled by xListViewListener.
		leader_grid.setPullRefreshEnable(true);
		leader_grid.setPullLoadEnable(true);
		leader_grid.setXListViewListener(xListViewListener);
	}

	// 请求数据
	private void getData(String url, final int index) {
		// A null body makes this a GET. A success hides the retry button and passes the raw JSON
		// text to GsonJson; a failure shows the retry button and closes any progress dialog,
		// leaving the rows untouched.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i("chenLOG", "----" + response.toString());
						load_defeated.setVisibility(View.GONE);
						GsonJson(index, response.toString());
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(BusLeaderPoper.this, "网络连接错误",
								Toast.LENGTH_LONG).show();
						load_defeated.setVisibility(View.VISIBLE);
						stopProgressDialog();
						Log.e("chenLOG", error.getMessage() + "数据没取到",
								error);
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}

	@SuppressLint("ResourceAsColor")
	private void GsonJson(int index, String response) {

		switch (index) {
		// 加载列表
		case 1:
			// The old rows are cleared before parsing. A new adapter is only created when this
			// reply has rows, so an empty reply leaves the cleared adapter in place.
			if (dataArr != null && dataArr.size() > 0) {
				dataArr.clear();
				adapter.clearItems();
			}
			BusLeaderList leaderBeanList = gson.fromJson(response,
					BusLeaderList.class);
			String status = leaderBeanList.getStatus();
			// total is taken before the status check, so a reply with a non-"0" status still
			// updates it.
			total = leaderBeanList.getTotal();
			if (status.equals("0")) {
				dataArr = leaderBeanList.getData();
				if (dataArr != null && dataArr.size() > 0) {
					leader_grid.setVisibility(View.VISIBLE);
					no_text.setVisibility(View.GONE);
					Log.e("chenLOG", "dataArr====" + dataArr.size());
					// A new adapter is created here. Cases 2 and 5 reuse this adapter and dataArr;
					// case 4 makes them if no case 1 reply had rows.
					adapter = new BusLeaderAdapter(this, dataArr);
					leader_grid.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					leader_grid.setVisibility(View.GONE);
					no_text.setVisibility(View.VISIBLE);
				}
			} else {
				// On a non-"0" status the text is shown, but leader_grid keeps its current
				// visibility.
				no_text.setVisibility(View.VISIBLE);
				Toast.makeText(BusLeaderPoper.this, "网络错误", Toast.LENGTH_LONG)
						.show();
			}
			stopProgressDialog();
			break;
		// 加载更多
		case 2:
			// This case depends on dataArr and adapter from an earlier reply; onLoadMore only
			// sends index 2 while dataArr is non-null. An empty page leaves the list as it is, and
			// total is not updated here.
			BusLeaderList leaderLoad = gson.fromJson(response,
					BusLeaderList.class);
			String statusload = leaderLoad.getStatus();
			if (statusload.equals("0")) {
				ArrayList<BusLeaderBean> dataArrload = leaderLoad.getData();
				if (dataArrload != null && dataArrload.size() > 0) {
					dataArr.addAll(dataArrload);
					adapter.setData(dataArr);
					adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(BusLeaderPoper.this, "网络错误", Toast.LENGTH_LONG)
						.show();
			}

			break;

		// 初始化条件
		case 3:
			BusLeaderCheckItemList checkList = gson.fromJson(response,
					BusLeaderCheckItemList.class);
			String checkListStatus = checkList.getStatus();
			if (checkListStatus.equals("0")) {
				// Each category becomes an inflated tab added to show_type. Its TextView and
				// underline are kept in typeAll so any tab click can reset every tab's colours.
				// The tabs of an earlier reply (before a retry) are removed first.
				dataArrload = checkList.getData();
				typeAll = new ArrayList<BusLeaderPoperView>();
				show_type.removeAllViews();
				for (int i = 0; i < dataArrload.size(); i++) {
					// The loop index is copied into a final local so each tab's listener keeps its
					// own position.
					final int number = i;
					View addCheckView = LayoutInflater.from(BusLeaderPoper.this)
							.inflate(R.layout.layout_bus_items, null);
					final TextView type_name = (TextView) addCheckView
							.findViewById(R.id.type_name);
					final View line = addCheckView.findViewById(R.id.line);
					type_name.setText(dataArrload.get(i).getType_name());
					BusLeaderPoperView viewItem = new BusLeaderPoperView();
					viewItem.setType_name(type_name);
					viewItem.setLine(line);
					typeAll.add(viewItem);
					addCheckView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// A category tap switches to mode "1", stores that category's type_id
							// for later refresh and load-more, and requests the first page through
							// index 4.
							typeClass = "1";
							for (int j = 0; j < typeAll.size(); j++) {
								typeAll.get(j)
										.getType_name()
										.setTextColor(
												Color.parseColor("#959595"));
								typeAll.get(j)
										.getLine()
										.setBackgroundColor(
												Color.parseColor("#e6e6e6"));
							}
							type_name_H
									.setTextColor(Color.parseColor("#959595"));
							line_H.setBackgroundColor(Color
									.parseColor("#e6e6e6"));
							type_my.setTextColor(Color.parseColor("#959595"));
							my_line.setBackgroundColor(Color
									.parseColor("#e6e6e6"));
							type_name
									.setTextColor(Color.parseColor("#00AACF"));
							line.setBackgroundColor(Color.parseColor("#00AACF"));
							// The id is read from dataArrload when the tab is tapped, not when the
							// tab is built.
							type_id = dataArrload.get(number).getType_id();
							startProgressDialog();
							String url = GlobalConstants.CONFIG_URL
									+ "leader/list?token="
									+ GlobalConstants.TOKEN + "&type_id="
									+ type_id + "&site_id=" + site_id
									+ "&size=" + size;
							getData(url, 4);
						}
					});
					show_type.addView(addCheckView);
				}

			} else {
				Toast.makeText(BusLeaderPoper.this, "网络错误", Toast.LENGTH_LONG)
						.show();
			}
			break;

		// 点击条件加载
		case 4:
			BusLeaderList leaderClassLoad = gson.fromJson(response,
					BusLeaderList.class);
			String classStatus = leaderClassLoad.getStatus();
			// As in case 1, total is updated whatever the status is.
			total = leaderClassLoad.getTotal();
			if (classStatus.equals("0")) {
				ArrayList<BusLeaderBean> dataArrload = leaderClassLoad.getData();
				if (dataArrload != null && dataArrload.size() > 0) {
					leader_grid.setVisibility(View.VISIBLE);
					no_text.setVisibility(View.GONE);
					// Rows are replaced in place, keeping the adapter bound to leader_grid. If no
					// first list has come, the list and its adapter are made here.
					if (dataArr == null) {
						dataArr = new ArrayList<BusLeaderBean>();
					}
					if (adapter == null) {
						adapter = new BusLeaderAdapter(this, dataArr);
						leader_grid.setAdapter(adapter);
					}
					adapter.clearItems();
					dataArr.clear();
					dataArr.addAll(dataArrload);
					adapter.setData(dataArr);
					adapter.notifyDataSetChanged();
				} else {
					leader_grid.setVisibility(View.GONE);
					no_text.setVisibility(View.VISIBLE);
				}
			} else {
				Toast.makeText(BusLeaderPoper.this, "网络错误", Toast.LENGTH_LONG)
						.show();
			}
			// The progress dialog is closed whether or not rows arrived. It was opened by a
			// category tap, or by initData if this reply comes before the index 1 reply.
			leader_grid.setSelected(true);
			stopProgressDialog();
			break;
		// 点击条件后加载更多
		case 5:
			BusLeaderList leaderClass = gson.fromJson(response,
					BusLeaderList.class);
			String classS = leaderClass.getStatus();
			if (classS.equals("0")) {
				ArrayList<BusLeaderBean> dataArrload = leaderClass.getData();
				if (dataArrload != null && dataArrload.size() > 0) {
					dataArr.addAll(dataArrload);
					adapter.setData(dataArr);
					adapter.notifyDataSetChanged();
				} else {
					// Unlike case 2, an empty page here hides the list and shows no_text, even
					// though earlier pages are still held in dataArr.
					leader_grid.setVisibility(View.GONE);
					no_text.setVisibility(View.VISIBLE);
				}
			} else {
				Toast.makeText(BusLeaderPoper.this, "网络错误", Toast.LENGTH_LONG)
						.show();
			}
			break;

		}

	}

	/**
	 * Nothing registers this activity as a click or item listener in this file, so both methods
	 * are empty.
	 */
	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
	}

	// 进度条
	private CustomProgressDialog progressDialog = null;
	/**
	 * Row count reported by the index 1 and 4 replies. It starts at 0, so load-more before any
	 * reply shows the "no more" toast.
	 */
	private int total = 0;

	private void startProgressDialog() {
		// The dialog is created on first use and reused until stopProgressDialog discards it;
		// calling this twice shows the same dialog.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
		}

		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Dropping the reference makes the next start create a new dialog; a second stop does
			// nothing.
			progressDialog = null;
		}
	}

}
