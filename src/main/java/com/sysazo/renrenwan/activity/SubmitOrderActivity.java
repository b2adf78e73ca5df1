/*
 * Collects what is needed for one order and posts it. Product id, name, image, price and an
 * optional travel date arrive as intent extras and are shown read-only. The head count can be
 * moved between GlobalConstants.MIN_BUY and MAX_BUY, and travellers are picked in OrderAddTour,
 * which returns their ids through onActivityResult. Submitting is refused until at least as many
 * travellers as the head count are chosen; then the token, product, count, joined traveller ids
 * and start time are posted, and a successful reply closes the screen.
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.SubmitOrderBean;
import com.sysazo.renrenwan.util.NormalPostRequest;
import com.sysazo.renrenwan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交订单：人数在 GlobalConstants.MIN_BUY..MAX_BUY 之间，出游人不少于人数
 */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
	/** 产品图片地址 */
	private String imageUrl;
	/** 产品名称 */
	private String product_detail;
	/** 产品id */
	private String product_id;
	/** 价格 */
	private String sale_price;
	/** 出行日期(日历页传入，秒) */
	private String starting_time;
	/** 出游人数 */
	private int number;
	/** 选中的出游人id */
	private ArrayList<String> tourArr = new ArrayList<String>();
	/**
	 * numberText mirrors the number field and submit_tour_number shows how many travellers are
	 * picked; both are rewritten whenever those values change.
	 */
	private TextView numberText;
	private TextView submit_tour_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_order);
		// 上一页传来的参数
		imageUrl = getIntent().getStringExtra("imageUrl");
		product_detail = getIntent().getStringExtra("product_detail");
		product_id = getIntent().getStringExtra("product_id");
		sale_price = getIntent().getStringExtra("sale_price");
		starting_time = getIntent().getStringExtra("starting_time");
		((TextView) findViewById(R.id.head_content)).setText("提交订单");
		((TextView) findViewById(R.id.order_details)).setText(product_detail);
		((TextView) findViewById(R.id.order_rmb)).setText("￥" + Util.subZeroAndDot(sale_price));
		ImageLoader.getInstance().displayImage(imageUrl, (ImageView) findViewById(R.id.order_image));
		if (!TextUtils.isEmpty(starting_time)) {
			TextView travel_Date = (TextView) findViewById(R.id.travel_Date);
			travel_Date.setText("出行日期：" + Util.getStrProTime(starting_time));
			travel_Date.setVisibility(View.VISIBLE);
		}
		numberText = (TextView) findViewById(R.id.number);
		submit_tour_number = (TextView) findViewById(R.id.submit_tour_number);
		// The count starts at the minimum, so the subtract button does nothing but toast until add
		// has been pressed at least once.
		number = GlobalConstants.MIN_BUY;
		numberText.setText(number + "");
		submit_tour_number.setText("已选0人");
		findViewById(R.id.head_left_img).setOnClickListener(this);
		findViewById(R.id.number_subtract).setOnClickListener(this);
		findViewById(R.id.number_add).setOnClickListener(this);
		findViewById(R.id.order_tour).setOnClickListener(this);
		findViewById(R.id.submit_order_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_img:// 返回
			finish();
			break;
		case R.id.number_subtract:
			// Strictly greater, so the count can fall to MIN_BUY but never below it.
			if (number > GlobalConstants.MIN_BUY) {
				number--;
				numberText.setText(number + "");
			} else {
				Toast.makeText(this, "最少" + GlobalConstants.MIN_BUY + "人", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.number_add:
			// Strictly less, so the count can rise to MAX_BUY but never above it.
			if (number < GlobalConstants.MAX_BUY) {
				number++;
				numberText.setText(number + "");
			} else {
				Toast.makeText(this, "最多" + GlobalConstants.MAX_BUY + "人", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.order_tour:// 选择出游人，最多选人数那么多
			Intent intent = new Intent(this, OrderAddTour.class);
			Bundle bundle = new Bundle();
			// The current selection and head count both go to the picker, so it can show who is
			// already chosen and knows the limit; request code 1 is matched again in
			// onActivityResult.
			bundle.putStringArrayList("TourArr", tourArr);
			bundle.putInt("productNmber", number);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		case R.id.submit_order_next:// 提交订单
			// Only too few travellers blocks: with a count of 3 and 2 chosen the toast asks for 3
			// and nothing is posted.
			if (tourArr.size() < number) {
				Toast.makeText(this, "请选择" + number + "位出游人", Toast.LENGTH_SHORT).show();
				break;
			}
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择出游人返回 1 和 TourArr
		if (requestCode == 1 && resultCode == 1 && data != null) {
			// The returned list replaces the whole selection rather than adding to it.
			tourArr = data.getStringArrayListExtra("TourArr");
			submit_tour_number.setText("已选" + tourArr.size() + "人");
		}
	}

	private void submit() {
		// All values are sent as strings; number becomes e.g. "3".
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalConstants.TOKEN);
		params.put("product_id", product_id);
		params.put("number", number + "");
		// Ids are joined with commas, so ["12", "15"] is sent as "12,15" and an empty selection as
		// "".
		params.put("partner_ids", TextUtils.join(",", tourArr));
		// With no travel date passed in, an empty string is sent rather than null.
		params.put("starting_time", starting_time == null ? "" : starting_time);
		Request<JSONObject> request = new NormalPostRequest(URL + "order/submit",
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						SubmitOrderBean bean = gson.fromJson(response.toString(), SubmitOrderBean.class);
						if (bean.getStatus().equals("0")) {
							Toast.makeText(SubmitOrderActivity.this,
									"订单提交成功，订单号：" + bean.getData().getOrder_id(), Toast.LENGTH_LONG).show();
							finish();
						} else {
							// On a non-zero status the server's own info text is shown and the
							// screen stays open so the user can retry.
							Toast.makeText(SubmitOrderActivity.this, bean.getInfo(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(SubmitOrderActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
						// The full error and its stack trace are logged under the "chenLOG" tag.
						Log.e("chenLOG", error.getMessage(), error);
					}
				}, params);
		mainapplication.addToRequestQueue(request);
	}
}
