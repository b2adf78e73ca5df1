/*
 * Shows one leader, identified by the leader_id extra, using two requests sent from onCreate: the
 * leader's detail (index 1) and the recent tasks (index 2). Both replies pass through getData into
 * GsonJson, which switches on the index. The detail fills the header through showLeader; the tasks
 * fill whichever SpaceItemAdapter getTasks created last. The two tab areas call getTasks(0) or
 * getTasks(1), which recolor the tabs, install a fresh adapter and request that status. The two
 * replies may arrive in either order because they fill different views.
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.SpaceItemAdapter;
import com.sysazo.renrenwan.bean.LeaderInfoBean;
import com.sysazo.renrenwan.bean.LeaderInfoListBean;
import com.sysazo.renrenwan.bean.LeaderTaskListBean;
import com.sysazo.renrenwan.gallery.ImageAdapter;
import com.sysazo.renrenwan.util.Util;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 领队详情
 */
public class LeaderDetailsActivity extends BaseActivity {
	/** 领队id */
	private String leader_id;
	/** 领队信息 */
	private LeaderInfoBean leaderInfo;
	/** 近期(0)/历史(1)活动 */
	private SpaceItemAdapter adapter;
	private ListView show_list;
	private TextView leader_jinqi_text, leader_lishi_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space);
		// 上一页传来的参数
		leader_id = getIntent().getStringExtra("leader_id");
		((TextView) findViewById(R.id.head_content)).setText("领队详情");
		// 返回
		findViewById(R.id.left_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		show_list = (ListView) findViewById(R.id.show_list);
		leader_jinqi_text = (TextView) findViewById(R.id.leader_jinqi_text);
		leader_lishi_text = (TextView) findViewById(R.id.leader_lishi_text);
		// 近期活动
		findViewById(R.id.leader_jinqi_linear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getTasks(0);
			}
		});
		// 历史活动
		findViewById(R.id.leader_lishi_linear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getTasks(1);
			}
		});
		// Detail and tasks are requested together; neither waits for the other to finish.
		getData(URL + "leader/detail?leader_id=" + leader_id, 1);
		getTasks(0);
	}

	/**
	 * 加载近期(0)或历史(1)活动; 历史活动不显示报名
	 */
	private void getTasks(int tag) {
		// The tab matching tag gets "#00AACF" and the other "#959595". For example, tag 1 gives
		// the history tab "#00AACF" and the recent tab "#959595".
		leader_jinqi_text.setTextColor(Color.parseColor(tag == 0 ? "#00AACF" : "#959595"));
		leader_lishi_text.setTextColor(Color.parseColor(tag == 1 ? "#00AACF" : "#959595"));
		// A new, empty adapter is set before the request is sent, so the list clears at once. The
		// reply, handled in GsonJson case 2, fills whichever adapter is current when it arrives.
		adapter = new SpaceItemAdapter(this, tag);
		show_list.setAdapter(adapter);
		getData(URL + "leader/task/list?leader_id=" + leader_id + "&status=" + tag, 2);
	}

	/**
	 * 显示领队信息; 地址和点评入口在信息到了之后才可点
	 */
	private void showLeader() {
		// The gallery gets exactly three entries, one for each image field, whether or not each
		// field is set.
		ArrayList<String> imgs = new ArrayList<String>();
		imgs.add(leaderInfo.getLeader_img_1());
		imgs.add(leaderInfo.getLeader_img_2());
		imgs.add(leaderInfo.getLeader_img_3());
		ImageAdapter imageAdapter = new ImageAdapter(this, null);
		((Gallery) findViewById(R.id.image_wall_gallery)).setAdapter(imageAdapter);
		imageAdapter.setImageUrl(imgs);

		SelectableRoundedImageView leader_avatar = (SelectableRoundedImageView) findViewById(R.id.leader_avatar);
		leader_avatar.setOval(true);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhanweiheand).showImageOnFail(R.drawable.zhanweiheand)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// 头像图片也留给地图页的标记
		ImageLoader.getInstance().displayImage(leaderInfo.getLeader_avatar(), leader_avatar, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Stores the bitmap on the same bean that the address button later puts in
						// GlobalConstants.leanderInfo. If the address button is tapped before
						// loading finishes, the bitmap is not set yet.
						leaderInfo.setLeader_avatar_bitmap(loadedImage);
					}
				});
		((TextView) findViewById(R.id.leader_name)).setText(leaderInfo.getLeader_name());
		((RatingBar) findViewById(R.id.star_level)).setRating(Float.parseFloat(leaderInfo.getStar_level()));
		// Up to three labels are shown. For example, with two biaoqian entries, lable_1 and
		// lable_2 get text and lable_3 is hidden.
		int[] lables = { R.id.lable_1, R.id.lable_2, R.id.lable_3 };
		for (int i = 0; i < lables.length; i++) {
			if (i < leaderInfo.getBiaoqian().size()) {
				((TextView) findViewById(lables[i])).setText(leaderInfo.getBiaoqian().get(i));
			} else {
				findViewById(lables[i]).setVisibility(View.GONE);
			}
		}
		((TextView) findViewById(R.id.comment_count)).setText(leaderInfo.getComment_count());
		((TextView) findViewById(R.id.Signature)).setText(leaderInfo.getSignature());
		((TextView) findViewById(R.id.address)).setText(leaderInfo.getLeader_address());
		// 地址: 在地图上看领队
		findViewById(R.id.btn_address).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The leader travels through a static field rather than the intent, so it must be
				// stored before startActivity.
				GlobalConstants.leanderInfo = leaderInfo;
				Intent in = new Intent(LeaderDetailsActivity.this, NearLeaderActivity.class);
				in.putExtra("type", "0");
				startActivity(in);
			}
		});
		// 点评: 领队全部评论
		findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(LeaderDetailsActivity.this, NewCommentsActivity.class);
				in.putExtra("niceName", leaderInfo.getLeader_name());
				in.putExtra("sales_uid", leader_id);
				startActivity(in);
			}
		});
	}

	/**
	 * index 1 领队信息, 2 活动列表
	 */
	private void GsonJson(int index, String response) {
		switch (index) {
		case 1:
			LeaderInfoListBean info = gson.fromJson(response, LeaderInfoListBean.class);
			// A non-"0" status shows a toast and never calls showLeader, so the address and
			// comment buttons get no listener.
			if (info.getStatus().equals("0")) {
				leaderInfo = info.getData();
				showLeader();
			} else {
				Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			LeaderTaskListBean tasks = gson.fromJson(response, LeaderTaskListBean.class);
			// A non-"0" task status leaves the fresh adapter from getTasks empty and shows no
			// message.
			if (tasks.getStatus().equals("0")) {
				adapter.clearData();
				adapter.setData(tasks.getData());
				adapter.notifyDataSetChanged();
				Util.setListViewHot(show_list);
			}
			break;
		}
	}

	/**
	 * index is final so the anonymous listener can pass it to GsonJson. Network errors only show a
	 * toast and never reach GsonJson.
	 */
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
						Toast.makeText(LeaderDetailsActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
					}
				});
		mainapplication.addToRequestQueue(request);
	}
}
