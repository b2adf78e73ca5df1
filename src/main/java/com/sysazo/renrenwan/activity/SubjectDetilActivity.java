/*
 * Shows one subject: its cover image, its description text and a list of its products, each of
 * which opens ProductDetails when tapped. The subject id and name arrive as intent extras; the
 * name becomes the title and the id goes into the detail request. The response fills the image,
 * the text and the list adapter in one pass, and an unknown subject only produces a toast.
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.sysazo.renrenwan.adapter.SubjectDdetilAdpter;
import com.sysazo.renrenwan.bean.SubjectDetilBean;
import com.sysazo.renrenwan.bean.SubjectDetilChilder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 专题详情
 */
public class SubjectDetilActivity extends BaseActivity {
	/** 专题id */
	private String id;
	/** 专题名称(作标题) */
	private String name;
	/**
	 * The image and text views are kept as fields because the network callback fills them after
	 * onCreate has finished.
	 */
	private ImageView subject_image;
	private TextView detil_context;
	/**
	 * The product tap handler reads from this list by row position, so its order must match the
	 * rows on screen.
	 */
	private ArrayList<SubjectDetilChilder> childerArr = new ArrayList<SubjectDetilChilder>();
	private SubjectDdetilAdpter adapter;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subjectdetil_layout);
		// 上一页传来的参数
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.head_content)).setText(name);
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		subject_image = (ImageView) findViewById(R.id.subject_image);
		detil_context = (TextView) findViewById(R.id.detil_context);
		// While loading and on failure the cover shows the zhanwei2 placeholder; RGB_565 uses two
		// bytes per pixel instead of four, halving bitmap memory.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhanwei2)
				.showImageOnFail(R.drawable.zhanwei2).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ListView subjectdetil_listview = (ListView) findViewById(R.id.subjectdetil_listview);
		adapter = new SubjectDdetilAdpter(this, childerArr);
		subjectdetil_listview.setAdapter(adapter);
		// 点击产品进入产品详情
		subjectdetil_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				Intent intent = new Intent(SubjectDetilActivity.this, ProductDetails.class);
				Bundle bundle = new Bundle();
				// The key is spelled "proudect_id"; HomeListAdpter opens ProductDetails with the
				// same spelling, so it must not be corrected on one side only.
				bundle.putString("proudect_id", childerArr.get(position).getProduct_id());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// With no "id" extra the string concatenation produces "subject_id=null", which goes to
		// the server as literal text.
		getData(URL + "subject/detail?subject_id=" + id);
	}

	// 获取专题详情
	private void getData(String url) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						SubjectDetilBean bean = gson.fromJson(response.toString(), SubjectDetilBean.class);
						// Only status "0" fills the page; any other status leaves the placeholders
						// on screen and shows a not-found toast.
						if (bean.getStatus().equals("0")) {
							ImageLoader.getInstance().displayImage(bean.getData().getSubject_img(), subject_image, options);
							detil_context.setText(bean.getData().getSubject_detail());
							// notifyDataSetChanged must follow setData, otherwise the ListView
							// keeps showing the old row count.
							adapter.setData(bean.getData().getChildren());
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(SubjectDetilActivity.this, "专题不存在", Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(SubjectDetilActivity.this, "网络连接错误", Toast.LENGTH_LONG).show();
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}
}
