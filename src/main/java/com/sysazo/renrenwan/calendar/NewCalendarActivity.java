/*
 * Lets the user pick a travel date for the product in GlobalConstants.PROUDECT_ID. onCreate builds
 * a sticky-header list from NewCalendarAdapter, starting at the current year and month, and then
 * fetches product/calendar. On status "0" the dated prices go to the adapter through insertData;
 * on any other status the server's info is shown as a toast. The Next button reads the adapter's
 * chosen PickDataBean and opens SubmitOrderActivity with that day's price and start time. The
 * image, detail and product id it passes come from static GlobalConstants, not from this
 * activity's intent.
 */
package com.sysazo.renrenwan.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.activity.SubmitOrderActivity;
import com.sysazo.renrenwan.adapter.NewCalendarAdapter;
import com.sysazo.renrenwan.bean.PickDataBean;
import com.sysazo.renrenwan.bean.PickDataListBean;

import java.util.Calendar;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 选择出行日期(数据由 GlobalConstants 传入)：从本月起十三个月，有价格的日子可选，下一步去提交订单
 */
public class NewCalendarActivity extends BaseActivity {
	private NewCalendarAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newcalendar);
		((TextView) findViewById(R.id.tv_top)).setText("选择日期");
		// 返回
		findViewById(R.id.calen_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so in August the adapter receives 7 as the month.
		adapter = new NewCalendarAdapter(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH));
		((StickyListHeadersListView) findViewById(R.id.list)).setAdapter(adapter);
		// 下一步：带上选中的日期去提交订单
		findViewById(R.id.calender_order_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null bean means no day has been chosen yet; the click then only shows a toast
				// and stays on this screen.
				PickDataBean bean = adapter.getCurBean();
				if (bean == null) {
					Toast.makeText(NewCalendarActivity.this, "请选择出行日期", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(NewCalendarActivity.this, SubmitOrderActivity.class);
				Bundle budle = new Bundle();
				budle.putString("imageUrl", GlobalConstants.imageUrl);
				budle.putString("product_detail", GlobalConstants.product_detail);
				budle.putString("product_id", GlobalConstants.PROUDECT_ID);
				budle.putString("sale_price", bean.getSale_price());
				budle.putString("starting_time", bean.getStarting_time());
				intent.putExtras(budle);
				startActivity(intent);
			}
		});
		// The request goes out after the adapter is attached to the list, so the data passed to
		// insertData reaches an adapter the list already shows.
		getData(URL + "product/calendar?product_id=" + GlobalConstants.PROUDECT_ID);
	}

	private void getData(String url) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						PickDataListBean bean = gson.fromJson(response.toString(), PickDataListBean.class);
						if (bean.getStatus().equals("0")) {
							// 第一个可选日子先选中
							adapter.insertData(bean.getData());
						} else {
							Toast.makeText(NewCalendarActivity.this, bean.getInfo(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(NewCalendarActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
						Log.e("chenLOG", error.getMessage() + "数据没取到", error);
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}
}
