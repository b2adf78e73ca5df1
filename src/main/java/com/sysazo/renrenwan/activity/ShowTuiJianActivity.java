/*
 * Lists recommendations for the current site from membership/recommend, fetched once when the
 * screen is created. The activity owns data and passed it to TuiJianAdpter, so a successful reply
 * is written straight into that list and the adapter is told to redraw.
 */
package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.TuiJianAdpter;
import com.sysazo.renrenwan.bean.TuiJianBean;
import com.sysazo.renrenwan.bean.TuiJianBeanList;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 推荐
 */
public class ShowTuiJianActivity extends BaseActivity {

	private TuiJianAdpter adapter;
	/** 适配器持有的列表(它的 setData 什么也不做) */
	private ArrayList<TuiJianBean> data = new ArrayList<TuiJianBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_show_tuijian);
		((TextView) findViewById(R.id.head_content)).setText("推荐");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The same list instance is kept in the field, so it can be refilled below without
		// rebuilding the adapter.
		adapter = new TuiJianAdpter(this, data);
		((ListView) findViewById(R.id.show_tuijian_data)).setAdapter(adapter);
		getData(URL + "membership/recommend?site_id=" + GlobalConstants.GLOBAL_SITE_ID);
	}

	private void getData(String url) {
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("chenLOG", "----" + response.toString());
						TuiJianBeanList tuijian = gson.fromJson(response.toString(), TuiJianBeanList.class);
						if (tuijian.getStatus().equals("0")) {
							// Clearing first makes the list hold exactly the returned items. A
							// non-"0" status leaves the old rows and shows a toast.
							data.clear();
							data.addAll(tuijian.getData());
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(ShowTuiJianActivity.this, "没有数据", Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(ShowTuiJianActivity.this, "网络连接错误", Toast.LENGTH_LONG).show();
						Log.e("chenLOG", error.getMessage() + "数据没取到", error);
					}
				});
		mainapplication.addToRequestQueue(request);
	}
}
