/*
 * Lists the members of one community, named by the str_community_id extra, inside a
 * PullToRefreshScrollView that allows pulling both down and up. initData and a pull down ask for
 * the first page of ten. A pull up asks for the next page at an offset equal to the members held,
 * unless total is already reached. Each answer goes through getData's Volley listener to GsonJson,
 * where index 1 replaces data and builds or refills the adapter, 2 appends a page, and 3 handles a
 * delete answer by passing id to the adapter. The fields data, mAdapter and total are shared
 * across these steps.
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.CommunityListAdapter;
import com.sysazo.renrenwan.bean.CommunityListBean;
import com.sysazo.renrenwan.bean.PublicBean;
import com.sysazo.renrenwan.bean.communityitemBean;
import com.sysazo.renrenwan.util.CustomProgressDialog;
import com.sysazo.renrenwan.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 社区成员
 * 
 */
public class CommunityListActivity extends BaseActivity {
	/**
	 * A plain ListView inside the scroll view; the pull gestures belong to show_ScrollView, not to
	 * this list.
	 */
	private ListView mSlideListView;
	private String community_id;
	private int total;// 最大有多少条数据

	private CommunityListAdapter mAdapter;
	/**
	 * Stays null until a first page succeeds; onPullUpToRefresh uses that null to choose case 1
	 * and offset 0.
	 */
	private ArrayList<communityitemBean> data;

	private PullToRefreshScrollView show_ScrollView;
	private String activityType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_community_list);
		Intent in = getIntent();
		community_id = in.getStringExtra("str_community_id");
		activityType = in.getStringExtra("activityType");
		initView();
		initData();
	}

	private void initView() {
		mSlideListView = (ListView) findViewById(R.id.list_view);
		show_ScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);

		// BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh below.
		show_ScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		show_ScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData(GlobalConstants.CONFIG_URL + "/leader/community/member/list?size=10&token="
						+ GlobalConstants.TOKEN + "&community_id=" + community_id, 1, 0);
				// The indicator is closed right after the request is queued, not when it answers;
				// case 1 closes it again when the answer arrives.
				show_ScrollView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// While data is still null (the first load failed or has not answered), the check
				// is skipped and the first page is asked for, as case 1.
				if (data != null) {
					Log.i("aaa", data.size() + "        " + total);
					// With total 25, holding 20 members asks for offset 20, while holding 25 shows
					// the no-more toast and closes the indicator.
					if (data != null && data.size() >= total) {
						Toast.makeText(CommunityListActivity.this, "没有更多了", Toast.LENGTH_LONG).show();
						show_ScrollView.onRefreshComplete();
						return;
					}
				}
				// The offset is the number of members loaded so far, since case 2 appends to data.
				int offset = data == null ? 0 : data.size();
				// The id argument is 0 because only case 3 reads it.
				getData(GlobalConstants.CONFIG_URL + "/leader/community/member/list?size=10&token="
						+ GlobalConstants.TOKEN + "&community_id=" + community_id + "&offset=" + offset, data == null ? 1 : 2, 0);
			}
		});
		findViewById(R.id.broadcast_lift).setOnClickListener(new View.OnClickListener() { // 返回

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	private void initData() {
		// Only this first load shows the dialog; pulls rely on the scroll view's own indicator.
		startProgressDialog();
		getData(GlobalConstants.CONFIG_URL + "/leader/community/member/list?size=10&token=" + GlobalConstants.TOKEN
				+ "&community_id=" + community_id, 1, 0);
	}

	private void GsonJson(int index, String response, int id) {
		switch (index) {
		case 1:
			CommunityListBean comminityLB = gson.fromJson(response, CommunityListBean.class);
			String status = comminityLB.getStatus();
			// total is taken before status is checked, so it changes even on an error answer.
			total = comminityLB.getTotal();
			if (status.equals("0")) {
				// data now points at the list from the bean, and later case 2 answers add to it.
				data = comminityLB.getData();
				// A refresh clears and refills the existing adapter; the first success creates one
				// and attaches it to the list.
				if (mAdapter != null) {
					mAdapter.clearData();
					mAdapter.setData(data);
				} else {
					mAdapter = new CommunityListAdapter(CommunityListActivity.this);
					mAdapter.setData(data);
					mSlideListView.setAdapter(mAdapter);
				}
				Util.setListViewHot(mSlideListView);
			} else {
				Toast.makeText(CommunityListActivity.this, "网络连接错误", Toast.LENGTH_LONG).show();
			}

			// On pulls no dialog exists, and the null check in stopProgressDialog makes this call
			// do nothing.
			stopProgressDialog();
			// Closes the pull-up indicator when the first page came by a pull.
			show_ScrollView.onRefreshComplete();
			break;
		case 2:
			CommunityListBean comminityLBTwo = gson.fromJson(response, CommunityListBean.class);
			if (comminityLBTwo.getStatus().equals("0")) {
				data.addAll(comminityLBTwo.getData());

				comminityLBTwo.getData();
				// Case 2 relies on mAdapter from an earlier successful case 1.
				mAdapter.setData(comminityLBTwo.getData());
				Util.setListViewHot(mSlideListView);
			} else {
				Toast.makeText(CommunityListActivity.this, "网络连接错误", Toast.LENGTH_LONG).show();
			}
			// Runs whether the status was "0" or not, closing the pull-up indicator.
			show_ScrollView.onRefreshComplete();
			break;
		case 3:
			// A status of "0" passes id to the adapter's deleteItem and shows a success toast; any
			// other status only shows a toast.
			PublicBean publicList = gson.fromJson(response, PublicBean.class);
			if (publicList.getStatus().equals("0")) {
				mAdapter.deleteItem(id);
				Toast.makeText(CommunityListActivity.this, "删除成功。", 2 * 1000).show();
			} else {
				Toast.makeText(CommunityListActivity.this, "网络异常。", 2 * 1000).show();
			}
			break;
		}
	}

	/**
	 * 获取数据
	 * 
	 * @param url
	 * @param index
	 */
	private void getData(String url, final int index, final int id) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// index and id are final parameters so the anonymous listener can carry them to
				// GsonJson.
				GsonJson(index, response.toString(), id);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors show a toast and close the pull indicator, so the next pull can ask again.
				Toast.makeText(CommunityListActivity.this, "网络连接错误", 2 * 1000).show();
				stopProgressDialog();
				show_ScrollView.onRefreshComplete();
			}
		});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}

	/**
	 * Created lazily by startProgressDialog and reset to null on dismiss, so each start builds a
	 * fresh dialog.
	 */
	private CustomProgressDialog progressDialog = null;

	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(CommunityListActivity.this);
			progressDialog.setMessage("正在加载中...");
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@SuppressWarnings("unused")
	private int dp2px(int dp) {
		// Scales dp by the screen density and truncates through the int cast; at density 1.5, 5 dp
		// gives 7.5 and returns 7 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

}
