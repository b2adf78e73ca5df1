/*
 * Shows the logged-in user's liked products. onCreate builds LikesAdpter over an empty list, binds
 * it to the list view and fires one GET to membership/product/favorite with the token. GsonJson
 * parses the reply into MineLikeBeanList and either refills the adapter or reveals the load_defeat
 * view.
 */
package com.sysazo.renrenwan.activity;

import java.util.ArrayList;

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
import com.sysazo.renrenwan.adapter.LikesAdpter;
import com.sysazo.renrenwan.bean.MineLikeBean;
import com.sysazo.renrenwan.bean.MineLikeBeanList;

import org.json.JSONObject;

/**
 * 我的喜欢
 */
public class MineLikes extends BaseActivity {
	/** 喜欢列表的适配器(取消喜欢后由 LikesAdpter 刷新) */
	public LikesAdpter adapter;
	/** 列表为空时显示 */
	public View load_defeat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_likes);
		((TextView) findViewById(R.id.head_content)).setText("我的喜欢");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		load_defeat = findViewById(R.id.load_defeat);
		// The list starts empty, so it stays blank until the request returns; the adapter is also
		// given the application and gson.
		adapter = new LikesAdpter(this, new ArrayList<MineLikeBean>(), mainapplication, gson);
		((ListView) findViewById(R.id.likes_listview)).setAdapter(adapter);
		// Loaded once per creation, not on resume, so coming back to this screen does not refetch
		// the list.
		getData(URL + "membership/product/favorite?token=" + GlobalConstants.TOKEN);
	}

	private void getData(String url) {
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("chenLOG", "----" + response.toString());
						GsonJson(response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure only shows a toast; load_defeat stays hidden.
						Toast.makeText(MineLikes.this, "网络连接错误", Toast.LENGTH_LONG).show();
						Log.e("chenLOG", error.getMessage() + "数据没取到", error);
					}
				});
		mainapplication.addToRequestQueue(request);
	}

	private void GsonJson(String response) {
		MineLikeBeanList likes = gson.fromJson(response, MineLikeBeanList.class);
		// A non-"0" status and a successful but empty list both reach the else branch. For
		// example, status "0" with zero items shows load_defeat instead of an empty list.
		if (likes.getStatus().equals("0") && likes.getData().size() > 0) {
			// Cleared first so the old rows are dropped before the new ones are handed to the
			// adapter.
			adapter.clearItems();
			adapter.setData(likes.getData());
			adapter.notifyDataSetChanged();
		} else {
			load_defeat.setVisibility(View.VISIBLE);
		}
	}
}
