/*
 * Lists the members of one task in a pull-to-refresh XListView and fetches them in pages of 10
 * from the leader member list endpoint. The task id comes from the "Task_id" intent extra, or 0 if
 * it is absent. Responses go through GsonJson: index 1 replaces the list with the first page and
 * records the server's total, and index 2 appends a further page. dataArr holds every loaded row,
 * and its size is the offset for the next page, while total decides when load-more stops.
 */
package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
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
import com.sysazo.renrenwan.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 参与团队成员
 *
 */
public class JoindeMemberbActivity extends BaseActivity implements View.OnClickListener {

	private XListView listview;
	private JoindeMemberbAdapter adapter;
	private List<AddManBean> dataArr = new ArrayList<AddManBean>();
	private ImageButton joinmember_iv;
	/**
	 * The member count reported by the last index 1 response. Load-more compares the size of
	 * dataArr against it.
	 */
	private int total;
	private TextView tv_joinnum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.joinmember);

		initView();
		initData();
	}

	private void initView() {
		listview = (XListView) findViewById(R.id.joinmember_listview);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(xListViewListener);
		findViewById(R.id.joinmember_iv).setOnClickListener(this);
		tv_joinnum=(TextView) findViewById(R.id.tv_joinnum);
		joinmember_iv=(ImageButton) findViewById(R.id.joinmember_iv);
	}

	private void initData() {
		// Page size for the first request. onRefresh and onLoadMore use the same 10.
		int size=10;
		String startUrl = GlobalConstants.CONFIG_URL
				+ "/leader/member/list?" + "token=" + GlobalConstants.TOKEN
				+ "&task_id="+ getIntent().getIntExtra("Task_id", 0)
				+ "&size=" + size;
		getData(startUrl, 1);
	}

	private void getData(String url, final int index) {
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("chenLOG", "----" + response.toString());
						GsonJson(index, response.toString());

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(JoindeMemberbActivity.this, "网络连接错误", Toast.LENGTH_LONG)
								.show();
					}
				});
		// 添加到volley请求队列
		mainapplication.addToRequestQueue(request);
	}

	/**
	 * For index 1, an existing adapter is cleared and refilled and the refresh spinner is stopped.
	 * The first response instead creates the adapter and stops the load-more footer.
	 */
	protected void GsonJson(int index, String response) {
		switch (index) {
		// 进入页面成员集合
		case 1:
			AddedMeBean dataJoinMe = gson.fromJson(response,
					AddedMeBean.class);
			total = dataJoinMe.getTotal();
			if (dataJoinMe.getStatus().equals("0")) {
				// 刷新: 重新从第一页开始
				dataArr.clear();
				dataArr.addAll(dataJoinMe.getData());
				tv_joinnum.setText("参与成员（"+dataJoinMe.getTotal()+"）");
				Log.i("aaa", "dataArr  "+dataArr.size());
				if (adapter != null) {
					adapter.clearData();
					adapter.setData(dataArr);
					listview.stopRefresh();
				} else {
					adapter = new JoindeMemberbAdapter(JoindeMemberbActivity.this);
					adapter.setData(dataArr);
					listview.setAdapter(adapter);
					listview.stopLoadMore();
				}
			}else{
				Toast.makeText(JoindeMemberbActivity.this, "暂无网络",2000).show();
			}
			break;
		case 2:
			AddedMeBean dataLase = gson.fromJson(response,
					AddedMeBean.class);
			if (dataLase.getStatus().equals("0")) {
				// The new page is appended to dataArr so its size stays the offset for the next
				// request, while the adapter is given only this page.
				dataArr.addAll(dataLase.getData());
				adapter.setData(dataLase.getData());
				listview.stopLoadMore();
			}else{
				Toast.makeText(JoindeMemberbActivity.this, "暂无网络",2000).show();
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.joinmember_iv:
			finish();
			break;
		}
	}

	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
		   // Refresh asks again with no offset, starting from the first row, and uses index 1 so
		   // the list is replaced.
		   String refresh = GlobalConstants.CONFIG_URL
					+ "/leader/member/list?" + "token=" + GlobalConstants.TOKEN
					+ "&task_id="+ getIntent().getIntExtra("Task_id", 0)
					+ "&size=10";
			getData(refresh, 1);
		}

		@Override
		public void onLoadMore() {
			// Load-more stops only when something is loaded and it already reaches total. With
			// total 25 and 20 rows loaded, the next request uses offset 20, and at 25 rows the
			// toast appears. An empty list always requests again.
			if (dataArr != null && dataArr.size() > 0&& dataArr.size() >= total) {
				Toast.makeText(JoindeMemberbActivity.this, "没有更多了", Toast.LENGTH_LONG).show();
			} else {
				String requestMore = GlobalConstants.CONFIG_URL
						+ "/leader/member/list?" + "token=" + GlobalConstants.TOKEN
						+ "&task_id="+ getIntent().getIntExtra("Task_id", 0)
						+ "&size=10"
						+ "&offset="+ dataArr.size();
				// 首页没取到时, 这一页就是首页
				getData(requestMore, adapter == null ? 1 : 2);
			}
		}
	};
}
