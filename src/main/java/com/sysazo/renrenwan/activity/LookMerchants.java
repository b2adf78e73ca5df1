/*
 * Shows a merchant or leader page built from three intent extras. onCreate sends the detail
 * request (1) and the broadcasts request (3), plus the activities request (4) when Account_type is
 * "2". onResume sends the comments request (2) each time the page shows. Every reply passes
 * through getData into GsonJson, which switches on the index. mer_listview is shared between
 * broAdpter and actAdapter: the two tab areas swap which adapter it shows, while each adapter is
 * filled by its own reply.
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.LeaderActAdapter;
import com.sysazo.renrenwan.adapter.LookMerBroAdpter;
import com.sysazo.renrenwan.adapter.LookPingLunAdpter;
import com.sysazo.renrenwan.bean.LeaderActItemBean;
import com.sysazo.renrenwan.bean.LeaderActItemList;
import com.sysazo.renrenwan.bean.LeaderInfoListBean;
import com.sysazo.renrenwan.bean.LookMerChants_dianpingList;
import com.sysazo.renrenwan.bean.LookUserBeanList;
import com.sysazo.renrenwan.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 查看商户/领队主页
 */
public class LookMerchants extends BaseActivity {
	/** 领队id */
	private String Leader_id;
	/** 账号类型("2"为领队) */
	private String Account_type;
	/** 商户id */
	private String sales_uid;
	/** 名字: 全部点评要用 */
	private String uname;
	private ListView pinglun_listview, mer_listview;
	private LookMerBroAdpter broAdpter;
	private LeaderActAdapter actAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_merchants);
		// 上一页传来的参数
		Leader_id = getIntent().getStringExtra("Leader_id");
		Account_type = getIntent().getStringExtra("Account_type");
		sales_uid = getIntent().getStringExtra("sales_uid");
		((TextView) findViewById(R.id.look_mer_title)).setText("商户主页");
		// 返回
		findViewById(R.id.hind_head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pinglun_listview = (ListView) findViewById(R.id.pinglun_listview);
		mer_listview = (ListView) findViewById(R.id.mer_listview);
		broAdpter = new LookMerBroAdpter(this);
		// Both adapters exist before any request, so replies 3 and 4 can fill them whether or not
		// that adapter is the one on screen.
		actAdapter = new LeaderActAdapter(this, new ArrayList<LeaderActItemBean>());
		// 更多点评
		findViewById(R.id.pinglun_duo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(LookMerchants.this, NewCommentsActivity.class);
				in.putExtra("niceName", uname);
				in.putExtra("sales_uid", sales_uid);
				startActivity(in);
			}
		});
		// 广播
		findViewById(R.id.bro_wr).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mer_listview.setAdapter(broAdpter);
				Util.setListViewHot(mer_listview);
			}
		});
		// Broadcasts are the default list. For a leader, the activities adapter replaces it below,
		// so a leader's page opens on activities.
		mer_listview.setAdapter(broAdpter);
		getData(URL + "leader/detail?leader_id=" + sales_uid, 1);
		getData(URL + "broadcast/user?uid=" + sales_uid, 3);
		// 领队还有他的活动
		if ("2".equals(Account_type)) {
			findViewById(R.id.activity_wr).setVisibility(View.VISIBLE);
			findViewById(R.id.activity_wr).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mer_listview.setAdapter(actAdapter);
					Util.setListViewHot(mer_listview);
				}
			});
			mer_listview.setAdapter(actAdapter);
			getData(URL + "leader/activity/list?leader_id=" + Leader_id, 4);
		}
	}

	/**
	 * 写完点评回来时重新加载
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so this request is both the first comments load
		// and every later reload.
		getData(URL + "/cms/captain/comment_list?uid=" + sales_uid + "&size=3", 2);
	}

	/**
	 * index 1 名字和头像, 2 点评, 3 广播, 4 活动
	 */
	private void GsonJson(int index, String response) {
		switch (index) {
		case 1:
			LeaderInfoListBean info = gson.fromJson(response, LeaderInfoListBean.class);
			if (info.getStatus().equals("0")) {
				// Kept for the more-comments button; until this reply succeeds, that button passes
				// a null name.
				uname = info.getData().getLeader_name();
				((TextView) findViewById(R.id.chants_mer_text1)).setText(uname);
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.zhanweiheand).showImageOnFail(R.drawable.zhanweiheand)
						.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
				ImageLoader.getInstance().displayImage(info.getData().getLeader_avatar(),
						(ImageView) findViewById(R.id.mer_heard), options);
			}
			break;
		case 2:
			LookMerChants_dianpingList dianping = gson.fromJson(response, LookMerChants_dianpingList.class);
			if (dianping.getStatus().equals("0")) {
				// A new LookPingLunAdpter is set on each reply, so a reload replaces the comments
				// rather than adding to them.
				pinglun_listview.setAdapter(new LookPingLunAdpter(this, dianping.getData()));
				Util.setListViewHot(pinglun_listview);
			}
			break;
		case 3:
			LookUserBeanList broadcasts = gson.fromJson(response, LookUserBeanList.class);
			if (broadcasts.getStatus().equals("0")) {
				// Fills broAdpter even when the activities adapter is on screen; the broadcast tab
				// then shows this data without another request.
				broAdpter.setData(broadcasts.getData());
				broAdpter.notifyDataSetChanged();
				Util.setListViewHot(mer_listview);
			}
			break;
		case 4:
			LeaderActItemList acts = gson.fromJson(response, LeaderActItemList.class);
			if (acts.getStatus().equals("0")) {
				actAdapter.setData(acts.getData());
				actAdapter.notifyDataSetChanged();
				Util.setListViewHot(mer_listview);
			}
			break;
		}
	}

	private void getData(String url, final int index) {
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						GsonJson(index, response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors only show a toast; the lists keep whatever they already
						// hold.
						Toast.makeText(LookMerchants.this, "网络连接错误", Toast.LENGTH_SHORT).show();
					}
				});
		mainapplication.addToRequestQueue(request);
	}
}
