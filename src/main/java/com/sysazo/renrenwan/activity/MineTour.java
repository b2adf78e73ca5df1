/*
 * Lists the user's travel companions in a pull-to-refresh XListView, ten rows per page from
 * membership/travel_partner. Every load goes through getData, whose index tells GsonJson to
 * replace the rows (1) or append them (2). The server's total, kept in the total field, and
 * tourArr's size decide whether another page exists and where it starts. onResume reloads the
 * first page each time the screen shows, which covers both the first display and the return from
 * MineEditAddTour.
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.TourAdpter;
import com.sysazo.renrenwan.bean.MineTourBean;
import com.sysazo.renrenwan.bean.MineTourBeanList;
import com.sysazo.renrenwan.util.TimeUtils;
import com.sysazo.renrenwan.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的出游人
 */
public class MineTour extends BaseActivity implements View.OnClickListener {

	private XListView xlistview;
	private TourAdpter adapter;
	/**
	 * This is the list handed to TourAdpter. onLoadMore reads its size both as the loaded count
	 * and as the next offset.
	 */
	private ArrayList<MineTourBean> tourArr = new ArrayList<MineTourBean>();
	private String localurl;
	/**
	 * Page size, sent as text in the query string.
	 */
	private String size = "10";
	/**
	 * Row count from the last successful reply. It is 0 until then, so a load-more before any
	 * reply finds 0 >= 0 and stops.
	 */
	private int total = 0;
	// 刷新回调
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getData(localurl + "?token=" + GlobalConstants.TOKEN + "&size=" + size, 1);
		}

		@Override
		public void onLoadMore() {
			// Example with total 23: pages bring the row count to 10, 20 and then 23, requested
			// with offsets 10 and 20. At 23 this check matches and no request is made.
			if (tourArr.size() >= total) {
				Toast.makeText(MineTour.this, "没有更多了", Toast.LENGTH_LONG).show();
				xlistview.stopLoadMore();
			} else {
				getData(localurl + "?token=" + GlobalConstants.TOKEN + "&size=" + size
						+ "&offset=" + tourArr.size(), 2);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_tourper);
		((TextView) findViewById(R.id.head_content)).setText("我的出游人");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(this);
		TextView reight_tag = (TextView) findViewById(R.id.reight_tag);
		reight_tag.setText("添加");
		reight_tag.setOnClickListener(this);
		xlistview = (XListView) findViewById(R.id.tour_pre_listview);
		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(true);
		xlistview.setXListViewListener(xListViewListener);
		adapter = new TourAdpter(this, tourArr, this);
		xlistview.setAdapter(adapter);
		// Set here, before onResume first calls getData, because both onResume and the refresh
		// callbacks build their URLs from it.
		localurl = URL + "membership/travel_partner";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从添加页返回时重新加载，新加的出游人就在列表里
		getData(localurl + "?token=" + GlobalConstants.TOKEN + "&size=" + size, 1);
	}

	/**
	 * @param index 1 第一页, 2 下一页
	 */
	private void getData(String url, final int index) {
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("chenLOG", "----" + response.toString());
						GsonJson(index, response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						xlistview.stopRefresh();
						xlistview.stopLoadMore();
						Toast.makeText(MineTour.this, "网络连接错误", Toast.LENGTH_LONG).show();
						Log.e("chenLOG", error.getMessage() + "数据没取到", error);
					}
				});
		mainapplication.addToRequestQueue(request);
	}

	private void GsonJson(int index, String response) {
		MineTourBeanList tourList = gson.fromJson(response, MineTourBeanList.class);
		if (tourList.getStatus().equals("0")) {
			// total changes only on status "0", so a failed page keeps the previous count.
			total = tourList.getTotal();
			if (index == 1) {
				// Only the first page clears the rows, so a refresh replaces them and a next page
				// is added after them.
				adapter.clearItems();
			}
			adapter.setData(tourList.getData());
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, "加载失败", Toast.LENGTH_LONG).show();
		}
		// Both spinners are stopped whichever way the load went, since either pull action may have
		// started it.
		xlistview.stopRefresh();
		xlistview.stopLoadMore();
		xlistview.setRefreshTime(TimeUtils.getTimeNow());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_img:// 返回
			finish();
			break;
		case R.id.reight_tag:// 添加
			Intent intent = new Intent(this, MineEditAddTour.class);
			Bundle bundle = new Bundle();
			// The value is a marker string; MineEditAddTour reads it as its addTag extra.
			bundle.putString("addTag", "addTag");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}
}
