/*
 * Loads the broadcast list for the current site through the shared queue and binds it to the grid.
 * onResume compares site_id with GlobalConstants.GLOBAL_SITE_ID, so the request runs on first show
 * and afterwards only when the site differs. A successful response replaces moveBean, which the
 * click listener indexes by grid position to find the id it passes on.
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.SearchBrocastAdpter;
import com.sysazo.renrenwan.bean.ProMoveBean;
import com.sysazo.renrenwan.bean.ProMoveBeanList;
import com.sysazo.renrenwan.brocast.BrocastDetial;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 广播标签页: the current site's broadcasts in the grid cells of the broadcast search; a cell opens
 * BrocastDetial. The list is loaded again when the site has changed since the last load.
 */
public class Broadcast_page extends BaseActivity {
	private GridView broadcast_listview;
	private TextView nomore;// 没有广播
	private String site_id;
	/**
	 * Kept in step with the grid: each successful load replaces this list and hands the same list
	 * to a new SearchBrocastAdpter, so a grid position is an index here.
	 */
	private ArrayList<ProMoveBean> moveBean = new ArrayList<ProMoveBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broadcast_page);
		((TextView) findViewById(R.id.head_content)).setText("广播");
		nomore = (TextView) findViewById(R.id.nomore);
		broadcast_listview = (GridView) findViewById(R.id.broadcast_listview);
		broadcast_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent detailIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("Broadcast_id", moveBean.get(position).getBroadcast_id());
				detailIntent.putExtras(bundle);
				detailIntent.setClass(Broadcast_page.this, BrocastDetial.class);
				startActivity(detailIntent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 城市换了就重新加载
		if (!GlobalConstants.GLOBAL_SITE_ID.equals(site_id)) {
			site_id = GlobalConstants.GLOBAL_SITE_ID;
			getData();
		}
	}

	private void getData() {
		String url = URL + "broadcast/list?site_id=" + site_id;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						ProMoveBeanList moveList = gson.fromJson(response.toString(), ProMoveBeanList.class);
						// Status "0" means success. Any other status shows the server's info text
						// and leaves the previous list and grid untouched.
						if (moveList.getStatus().equals("0")) {
							moveBean = moveList.getData();
							broadcast_listview.setAdapter(new SearchBrocastAdpter(Broadcast_page.this, moveBean, null));
							// An empty result shows the nomore text instead of a blank grid, and a
							// non-empty one hides it again.
							nomore.setVisibility(moveBean.size() > 0 ? View.GONE : View.VISIBLE);
						} else {
							Toast.makeText(Broadcast_page.this, moveList.getInfo(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(Broadcast_page.this, "网络连接错误", Toast.LENGTH_SHORT).show();
						Log.e("chenLOG", error.getMessage() + "数据没取到", error);
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}
}
