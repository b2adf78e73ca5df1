/*
 * Shows the members who joined the current task in an XListView, loading them ten at a time from
 * the leader member list endpoint. initData and onRefresh ask for the first page. onLoadMore asks
 * for the next page at an offset equal to the items already held. Each answer comes back through
 * getData's Volley listener to GsonJson, where index 1 replaces the list and builds the adapter on
 * first use, and index 2 adds a page. The fields mData, mAdapter and total are shared by these
 * steps, and total, taken from each first-page answer, decides when load-more stops.
 */
package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.JoindeMemberbAdapter;
import com.sysazo.renrenwan.bean.AddManBean;
import com.sysazo.renrenwan.bean.AddedMeBean;
import com.sysazo.renrenwan.util.CustomProgressDialog;
import com.sysazo.renrenwan.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 社区参加的人员列表
 *
 */
public class CommunityJoinPeopleActivity extends BaseActivity implements View.OnClickListener {

	private XListView list_view;
	private JoindeMemberbAdapter mAdapter;
	/**
	 * Replaced by each first page and grown by each later page; onLoadMore compares its size with
	 * total.
	 */
	private ArrayList<AddManBean> mData = new ArrayList<AddManBean>();
	/**
	 * Set from every first-page answer, including one whose status is not "0".
	 */
	private int total;//最大有多少条数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_community_join_list);
		// initView runs first so list_view and its listener exist before the first request is
		// queued.
		initView();
		initData();
	}

	private void initView() {
		list_view = (XListView) findViewById(R.id.list_view);
		list_view.setXListViewListener(xListViewListener);
		list_view.setPullLoadEnable(true);
		findViewById(R.id.broadcast_lift).setOnClickListener(this);
	}
	private void initData(){
		// The dialog shown here is closed by case 1 of GsonJson or by the error listener; the
		// first page is asked for without an offset.
		startProgressDialog();
		getData(GlobalConstants.CONFIG_URL+"/leader/member/list?size=10&token="+GlobalConstants.TOKEN+"&task_id="+GlobalConstants.communityGetInfoBean.getTask_id(),1);
	}

	/**
	 * index 1 is a first page or refresh that replaces the list; 2 is a load-more page fed
	 * to the existing adapter.
	 */
	private void GsonJson(int index,String response){
		
		switch (index) {
		case 1:
			AddedMeBean communityList = gson.fromJson(response, AddedMeBean.class);
			// total is read before status is checked, so an error answer still overwrites it.
			total = communityList.getTotal();
			String status = communityList.getStatus();
			if(status.equals("0")){
				mData = communityList.getData();
				// A refresh after the first success reuses the adapter and swaps its contents; the
				// first success creates the adapter and attaches it to the list.
				if(mAdapter != null){
					mAdapter.clearData();
					mAdapter.setData(mData);
					list_view.stopRefresh();
				}else{
					mAdapter = new JoindeMemberbAdapter(CommunityJoinPeopleActivity.this);
					mAdapter.setData(mData);
					list_view.setAdapter(mAdapter);
					list_view.stopLoadMore();
				}
			}else{
				Toast.makeText(CommunityJoinPeopleActivity.this, "网络连接错误", Toast.LENGTH_LONG).show();
			}
			
			// On a pull refresh no dialog was started, so stopProgressDialog finds null and does
			// nothing.
			stopProgressDialog();
			break;
		case 2:
			AddedMeBean communityLast = gson.fromJson(response, AddedMeBean.class);
			String statusTwo = communityLast.getStatus();
			if(statusTwo.equals("0")){
				// mData keeps every page loaded, so the next offset is the count shown.
				mData.addAll(communityLast.getData());
				mAdapter.setData(communityLast.getData());
			}else{
				Toast.makeText(CommunityJoinPeopleActivity.this, "网络连接错误", Toast.LENGTH_LONG).show();
			}
			// The load-more indicator stops whether the status was "0" or not.
			list_view.stopLoadMore();
			break;
		}
	}

	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			getData(GlobalConstants.CONFIG_URL+"/leader/member/list?size=10&token="+GlobalConstants.TOKEN+"&task_id="+GlobalConstants.communityGetInfoBean.getTask_id(),1);
		}

		@Override
		public void onLoadMore() {
			// With total 23, holding 20 items goes on to ask for more, while holding 23 or more
			// shows the no-more toast and stops. An empty list skips this check.
			if (mData != null && mData.size() > 0) {
				if (mData.size() >= total){
					Toast.makeText(CommunityJoinPeopleActivity.this, "没有更多了", Toast.LENGTH_LONG).show();
					list_view.stopLoadMore();
					return;
				}
			}
			// The offset equals the number of items held, so with pages of ten, holding 10 asks
			// for items from 10 on. Before a first page has come, this one is the first page.
			int offset = mData.size();
			// Index 1 is used while no adapter exists, so the answer is handled as a first page
			// and builds the adapter; otherwise index 2 appends.
			getData(GlobalConstants.CONFIG_URL+"/leader/member/list?size=10&token="+GlobalConstants.TOKEN+"&task_id="+GlobalConstants.communityGetInfoBean.getTask_id()+"&offset="+offset,mAdapter == null ? 1 : 2);
		}
	};
	
	private void getData(String url, final int index) {
		// Volley delivers onResponse on the main thread, so GsonJson can update views directly.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						GsonJson(index,response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request dismisses the dialog and stops the list's refresh or
						// load-more indicator, so the next pull can ask again.
						stopProgressDialog();
						list_view.stopRefresh();
						list_view.stopLoadMore();
						Log.e("chenLOG",error.getMessage() + "网络连接错误", error);
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}

	
	/**
	 * Created lazily by startProgressDialog and set back to null on dismiss, so each start builds
	 * a new dialog.
	 */
	private CustomProgressDialog progressDialog = null;

	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog
					.createDialog(CommunityJoinPeopleActivity.this);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.broadcast_lift:
			// The back control closes this screen.
			finish();
			break;

		default:
			break;
		}
	}
	
	
}
