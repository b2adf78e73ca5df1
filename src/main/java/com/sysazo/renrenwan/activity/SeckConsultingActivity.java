/*
 * Fetches the flash-sale consultations for GlobalConstants.GLOBAL_SITE_ID once, when the screen is
 * created, and shows them in a ListView. The adapter is built over consultList. After each reply,
 * the none_consult notice is shown or hidden based on that list's size.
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
import com.sysazo.renrenwan.adapter.ConsultAdpter;
import com.sysazo.renrenwan.bean.ConsultBean;
import com.sysazo.renrenwan.bean.ConsultBeanList;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 秒杀咨询: the questions asked about the current site's flash sales, each with its reply or the
 * waiting notice (ConsultAdpter); a name or avatar opens that user's page.
 */
public class SeckConsultingActivity extends BaseActivity {
	private ListView consult_listview;
	/**
	 * This is the list the adapter is created with; the empty notice below is decided from its
	 * size.
	 */
	private ArrayList<ConsultBean> consultList = new ArrayList<ConsultBean>();
	private ConsultAdpter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seck_consulting);
		((TextView) findViewById(R.id.consult_title)).setText("咨询");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		consult_listview = (ListView) findViewById(R.id.consult_listview);
		adapter = new ConsultAdpter(this, consultList);
		consult_listview.setAdapter(adapter);
		getData();
	}

	private void getData() {
		String url = URL + "product/seckill/consult?site_id=" + GlobalConstants.GLOBAL_SITE_ID;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						ConsultBeanList consult = gson.fromJson(response.toString(), ConsultBeanList.class);
						// Only status "0" passes rows to the adapter; any other status leaves the
						// list as it was.
						if (consult.getStatus().equals("0")) {
							adapter.setData(consult.getData());
							adapter.notifyDataSetChanged();
						}
						// Runs on every parsed reply, success or not: with zero rows in
						// consultList the notice shows, with one or more it hides. A network error
						// skips this line and leaves the notice as the layout set it.
						findViewById(R.id.none_consult).setVisibility(consultList.size() > 0 ? View.GONE : View.VISIBLE);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(SeckConsultingActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
						Log.e("chenLOG", error.getMessage() + "数据没取到", error);
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}
}
