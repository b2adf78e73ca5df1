/*
 * Shows one user's broadcasts. onCreate reads the account_id extra, binds an empty UserAdpter and
 * requests the list once. A status "0" reply gives the data to the adapter and refreshes it. Other
 * statuses leave the list empty without a message, while network errors show a toast and are
 * logged.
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
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.UserAdpter;
import com.sysazo.renrenwan.bean.LookUserBeanList;

import org.json.JSONObject;

/**
 * 查看用户主页: the broadcasts of account_id, newest first, under a header per day (UserAdpter).
 */
public class LookUser extends BaseActivity {
	/** 用户id */
	private String account_id;
	private ListView mer_listview;
	private UserAdpter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_user);
		// 上一页传来的参数
		account_id = getIntent().getStringExtra("account_id");
		((TextView) findViewById(R.id.look_user_title)).setText("用户主页");
		// 返回
		findViewById(R.id.hind_user_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mer_listview = (ListView) findViewById(R.id.mer_listview);
		// The adapter is set before data arrives, so the list starts empty and is refreshed in
		// place by notifyDataSetChanged.
		adapter = new UserAdpter(this);
		mer_listview.setAdapter(adapter);
		getData();
	}

	private void getData() {
		// account_id comes straight from the intent; if the extra is missing, string concatenation
		// puts the text "null" into the query.
		String url = URL + "broadcast/user?account_id=" + account_id;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LookUserBeanList list = gson.fromJson(response.toString(), LookUserBeanList.class);
						if (list.getStatus().equals("0")) {
							adapter.setData(list.getData());
							adapter.notifyDataSetChanged();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(LookUser.this, "网络连接错误", Toast.LENGTH_SHORT).show();
						Log.e("chenLOG", error.getMessage() + "数据没取到", error);
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}
}
