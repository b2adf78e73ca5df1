/*
 * Shows the city stations in a grid and makes the tapped one the current station. onCreate binds a
 * StationAdpter over stationArr, wires the back button and the grid tap, and only then requests
 * the list so the adapter exists when the response comes back. The response hands the list to the
 * adapter and marks the entry whose id equals GlobalConstants.GLOBAL_SITE_ID. A tap writes the
 * chosen id and trimmed name both to GlobalConstants and to the "stationinfo" preferences, then
 * closes the screen.
 */
package com.sysazo.renrenwan.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.StationAdpter;
import com.sysazo.renrenwan.bean.StationBean;
import com.sysazo.renrenwan.bean.StationBeanList;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 城市选择
 */
public class StationActivity extends BaseActivity {
	/**
	 * The tap handler reads from this list by grid position, so the grid's rows and this list must
	 * stay in the same order.
	 */
	private ArrayList<StationBean> stationArr = new ArrayList<StationBean>();
	private StationAdpter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_layout);
		((TextView) findViewById(R.id.head_content)).setText("选择城市");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		GridView station_grid = (GridView) findViewById(R.id.station_grid);
		adapter = new StationAdpter(this, stationArr);
		station_grid.setAdapter(adapter);
		// 选中的站点成为当前站点, 和启动页一样去掉站名的最后一个字存下来
		station_grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StationBean station = stationArr.get(position);
				GlobalConstants.GLOBAL_SITE_ID = station.getSite_id();
				// Only the last character is dropped: a three-character name such as "ABC" is
				// stored as "AB".
				GlobalConstants.GLOBAL_SITE_NAME = station.getSite_name().substring(0,
						station.getSite_name().length() - 1);
				// The preference keys "stationid" and "stationname" are how the station survives a
				// restart, while GlobalConstants only holds it for the running process.
				SharedPreferences.Editor editor = getSharedPreferences("stationinfo", MODE_PRIVATE).edit();
				editor.putString("stationid", GlobalConstants.GLOBAL_SITE_ID);
				editor.putString("stationname", GlobalConstants.GLOBAL_SITE_NAME);
				// commit() writes synchronously, so the values are saved before finish() closes
				// the screen.
				editor.commit();
				finish();
			}
		});
		getData(URL + "/site/new_list");
	}

	// 获取站点列表
	private void getData(String url) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						StationBeanList station = gson.fromJson(response.toString(), StationBeanList.class);
						// Status "0" means success; any other status shows a no-data toast and
						// leaves the grid unchanged.
						if (station.getStatus().equals("0")) {
							adapter.setData(station.getData());
							// 标出当前站点
							adapter.choseItem(GlobalConstants.GLOBAL_SITE_ID);
							// One redraw after both setData and choseItem shows the new list with
							// the current station already marked.
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(StationActivity.this, "没有数据", Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(StationActivity.this, "网络连接错误", Toast.LENGTH_LONG).show();
					}
				});
		// The request is only queued here; either listener runs later, after onCreate has
		// returned.
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}
}
