/*
 * Shows one broadcast in full. onCreate reads the broadcast id from the intent, wires the back
 * button, looks up the views and then calls getData, which sends a Volley GET to broadcast/detail.
 * The reply is parsed with Gson into BrocastDetialBean. On status "0", show fills the avatar,
 * nickname, time, text and a grid of pictures from its data. On any other status the server's info
 * text is shown as a toast, and on a network failure a fixed message is shown and the error is
 * logged.
 */
package com.sysazo.renrenwan.brocast;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.NoScrollGridAdapter;
import com.sysazo.renrenwan.bean.BrocastDetialBean;
import com.sysazo.renrenwan.bean.ProMoveBean;
import com.sysazo.renrenwan.util.Util;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import org.json.JSONObject;

/**
 * 广播详情: the broadcast of Broadcast_id with its author, time, text and pictures.
 */
public class BrocastDetial extends BaseActivity {
	/** 广播id */
	private String Broadcast_id;
	private SelectableRoundedImageView detial_iv_avatar;
	private TextView detial_tv_title, detial_brocast_time, detial_tv_content;
	private GridView detial_gridview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brocastdetial);
		// 上一页传来的参数
		Broadcast_id = getIntent().getStringExtra("Broadcast_id");
		((TextView) findViewById(R.id.detial_title)).setText("广播详情");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		detial_iv_avatar = (SelectableRoundedImageView) findViewById(R.id.detial_iv_avatar);
		detial_iv_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
		detial_iv_avatar.setOval(true);
		detial_tv_title = (TextView) findViewById(R.id.detial_tv_title);
		detial_brocast_time = (TextView) findViewById(R.id.detial_brocast_time);
		detial_tv_content = (TextView) findViewById(R.id.detial_tv_content);
		detial_gridview = (GridView) findViewById(R.id.detial_gridview);
		getData();
	}

	private void getData() {
		// Broadcast_id is joined into the query as it stands; if the intent carried no such extra,
		// the string concatenation puts "null" into the url.
		String url = URL + "broadcast/detail?broadcast_id=" + Broadcast_id;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						BrocastDetialBean detial = gson.fromJson(response.toString(), BrocastDetialBean.class);
						if (detial.getStatus().equals("0")) {
							show(detial.getData());
						} else {
							Toast.makeText(BrocastDetial.this, detial.getInfo(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(BrocastDetial.this, "网络连接错误", Toast.LENGTH_SHORT).show();
						Log.e("chenLOG", error.getMessage() + "数据没取到", error);
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}

	private void show(ProMoveBean bean) {
		// The avatar shows the same placeholder while loading and on failure, is cached in memory
		// and on disk, and is decoded as RGB_565, which uses two bytes per pixel instead of the
		// four of ARGB_8888.
		DisplayImageOptions optionsround = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhanweiheand).showImageOnFail(R.drawable.zhanweiheand)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(bean.getBroadcast_avatar(), detial_iv_avatar, optionsround);
		detial_tv_title.setText(bean.getBroadcast_nickname());
		// pub_time is unix seconds held in a string; Util.getTimeAll multiplies it by 1000 and
		// formats it as "yyyy-MM-dd HH:mm".
		detial_brocast_time.setText(Util.getTimeAll(bean.getBroadcast_pub_time()));
		detial_tv_content.setText(bean.getBroadcast_content());
		// 一张图一列放大，四张以内两列，更多三列
		int count = bean.getBroadcast_imgs().size();
		// Traced: 1 picture gives 1 column, 2 to 4 pictures give 2, and 5 or more give 3; an empty
		// list has count 0, which is at most 4, so it gets 2 columns and an empty grid.
		detial_gridview.setNumColumns(count == 1 ? 1 : count <= 4 ? 2 : 3);
		detial_gridview.setAdapter(new NoScrollGridAdapter(this, bean.getBroadcast_imgs()));
	}
}
