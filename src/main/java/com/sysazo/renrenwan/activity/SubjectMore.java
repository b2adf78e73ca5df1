/*
 * Lists every subject of the current station and shows their cover images in a gallery with one
 * dot per image. onCreate binds two list adapters, one for subjects and one for topics, and sends
 * a single request keyed by GlobalConstants.GLOBAL_SITE_ID. showSubjects fills both lists and then
 * builds the dots before it gives the gallery its adapter. Taps on the gallery, the subject list
 * and the topic list all go through openSubject, which passes the id and name on to
 * SubjectDetilActivity.
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.SubjectAdpter;
import com.sysazo.renrenwan.adapter.SubjectImageAdapter;
import com.sysazo.renrenwan.adapter.SubjectListAdpter;
import com.sysazo.renrenwan.bean.SubjectBean;
import com.sysazo.renrenwan.bean.SubjectListBean;
import com.sysazo.renrenwan.bean.TopicBean;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 更多专题
 */
public class SubjectMore extends BaseActivity {
	/** 轮播图下方的小圆点 */
	private LinearLayout pointLinear;
	/**
	 * The gallery's item positions are mapped back onto subjectArr with a modulo in its tap
	 * handler.
	 */
	private Gallery subject_wall_gallery;
	/**
	 * Two separate sources: subjectArr backs both the subject list and the gallery, while topicArr
	 * backs only the topic list.
	 */
	private ArrayList<SubjectBean> subjectArr = new ArrayList<SubjectBean>();
	private ArrayList<TopicBean> topicArr = new ArrayList<TopicBean>();
	private SubjectAdpter subjectAdpter;
	private SubjectListAdpter subjectListAdpter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_layout);
		((TextView) findViewById(R.id.head_content)).setText("专题");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pointLinear = (LinearLayout) findViewById(R.id.subject_gallery_point_linear);
		subject_wall_gallery = (Gallery) findViewById(R.id.subject_wall_gallery);
		ListView subject_list = (ListView) findViewById(R.id.subject_list);
		ListView subjectlist_list = (ListView) findViewById(R.id.subjectlist_list);
		subjectAdpter = new SubjectAdpter(this, subjectArr);
		subject_list.setAdapter(subjectAdpter);
		subjectListAdpter = new SubjectListAdpter(this, topicArr);
		subjectlist_list.setAdapter(subjectListAdpter);
		// 轮播图是专题的图片, 点击进入该专题
		subject_wall_gallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The modulo lets the gallery report positions past the end of the list: with 3
				// subjects, position 7 opens subjectArr.get(1).
				SubjectBean subject = subjectArr.get(position % subjectArr.size());
				openSubject(subject.getSubject_id(), subject.getSubject_name());
			}
		});
		subject_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openSubject(subjectArr.get(position).getSubject_id(), subjectArr.get(position).getSubject_name());
			}
		});
		subjectlist_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openSubject(topicArr.get(position).getSubject_id(), topicArr.get(position).getSubject_name());
			}
		});
		// The list depends on whichever station is current when the screen is created; a later
		// station change does not reload it.
		getData(URL + "subject/list?site_id=" + GlobalConstants.GLOBAL_SITE_ID);
	}

	// 进入专题详情
	private void openSubject(String id, String name) {
		// The extra keys "id" and "name" are the ones SubjectDetilActivity reads in its onCreate.
		Intent intent = new Intent(this, SubjectDetilActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("name", name);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 获取专题列表
	private void getData(String url) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						SubjectListBean bean = gson.fromJson(response.toString(), SubjectListBean.class);
						// Only status "0" fills the page; otherwise both lists stay empty and a
						// no-data toast is shown.
						if (bean.getStatus().equals("0")) {
							showSubjects(bean);
						} else {
							Toast.makeText(SubjectMore.this, "没有数据", Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(SubjectMore.this, "网络连接错误", Toast.LENGTH_LONG).show();
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}

	/**
	 * Runs only for a successful response and fills both lists before building the gallery from
	 * the subjects.
	 */
	private void showSubjects(SubjectListBean bean) {
		subjectAdpter.setData(bean.getData());
		subjectAdpter.notifyDataSetChanged();
		subjectListAdpter.setData(bean.getTopic());
		subjectListAdpter.notifyDataSetChanged();
		// Cover URLs are taken from subjectArr in list order, so dot i, gallery image i and
		// subject i line up.
		ArrayList<String> urls = new ArrayList<String>();
		for (SubjectBean subject : subjectArr) {
			urls.add(subject.getCover_img());
		}
		// With no covers the gallery gets no adapter and no dots are built, so it stays empty.
		if (urls.size() > 0) {
			// 每张图一个小圆点, 第一个为选中; 要在画廊取图之前建好, 因为取图时会移动小圆点
			for (int i = 0; i < urls.size(); i++) {
				ImageView imageView = new ImageView(this);
				// Each dot is 40 by 20 pixels; the first starts blue and the rest white.
				imageView.setLayoutParams(new LayoutParams(40, 20));
				imageView.setBackgroundResource(i == 0 ? R.drawable.circle_bule : R.drawable.circle_white);
				pointLinear.addView(imageView);
			}
			// The image adapter shares the application's Volley request queue instead of creating
			// its own.
			SubjectImageAdapter imageAdapter = new SubjectImageAdapter(this, mainapplication.getRequestQueue());
			imageAdapter.setImageUrl(urls);
			subject_wall_gallery.setAdapter(imageAdapter);
		}
	}

	/**
	 * 轮播图切换时, 把第 position 个小圆点设为选中
	 */
	public void changePointView(int position) {
		// Every dot is reset on each call, so only the one at position is blue; a position outside
		// 0..childCount-1 turns them all white.
		for (int i = 0; i < pointLinear.getChildCount(); i++) {
			if (i == position) {
				pointLinear.getChildAt(i).setBackgroundResource(R.drawable.circle_bule);
			} else {
				pointLinear.getChildAt(i).setBackgroundResource(R.drawable.circle_white);
			}
		}
	}
}
