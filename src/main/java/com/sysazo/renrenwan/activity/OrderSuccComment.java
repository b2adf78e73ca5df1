/*
 * Takes a written review of a product in an order and posts it to the server. product_id and
 * order_id come from the launching intent; the send button posts them with the global token and
 * the entered text through NormalPostRequest, and GsonJson reads the reply. On status "0" the
 * screen sets GlobalConstants.COMMENTORDER to 1 and closes; otherwise it shows a toast and stays
 * open.
 */
package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.PublicBean;
import com.sysazo.renrenwan.util.NormalPostRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderSuccComment extends BaseActivity {
	private EditText order_edit;
	private String product_id;
	private String order_id;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ordersucc_comment);
		initView();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void initView() {
		Bundle bundle = getIntent().getExtras();
		// Both ids are read once here and sent with every submission from this screen.
		product_id = bundle.getString("product_id");
		order_id = bundle.getString("order_id");
		findViewById(R.id.head_left_img).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View arg0) {
						finish();
					}
				});
		order_edit=(EditText)findViewById(R.id.order_edit);
		findViewById(R.id.reight_tag).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View arg0) {
						// Only an empty field is rejected before a request; text made only of
						// spaces has a length above 0 and is sent.
						if(order_edit.getText().toString().length()>0){
							String url = URL+"/cms/product/comment_pub";
								getDatapsotshow(url, 1,order_edit.getText().toString());
						}else{
							Toast.makeText(OrderSuccComment.this, "请输入评价内容", Toast.LENGTH_LONG).show();
						}
							
					}
				});
	}

	/**
	 * index picks the handler branch in GsonJson; only 1 is used.
	 */
	private void getDatapsotshow(String url, final int index,final String content) {
		// The token is read from GlobalConstants when the request is built, not when the screen
		// opens.
		Map<String, String> params = new HashMap<String, String>();
		params.put("product_id", product_id);
		params.put("order_id", order_id);
		params.put("token", GlobalConstants.TOKEN);
		params.put("content", content);
		Request<JSONObject> request = new NormalPostRequest(url,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						Log.d("chenLOG", "response -> " + response.toString());
						GsonJson(index, response.toString());
					}
				}, new Response.ErrorListener() {
					// A failed request tells the user, who stays on the screen to send it again.
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(OrderSuccComment.this, "网络连接错误", Toast.LENGTH_LONG).show();
						Log.e("chenLOG", error.getMessage(), error);
					}
				}, params);
		mainapplication.addToRequestQueue(request);
	}

	private void GsonJson(int index, String response) {
		switch (index) {
		case 1:
			// 评价提交结果
			PublicBean pub = gson.fromJson(response, PublicBean.class);
			// Status "0" is the only success value; any other status keeps the screen open with
			// the text in place for another try.
			if (pub.getStatus().equals("0")) {
				Toast.makeText(OrderSuccComment.this, "评价成功", Toast.LENGTH_LONG).show();
				// Success is recorded in the shared GlobalConstants.COMMENTORDER flag before the
				// screen closes.
				GlobalConstants.COMMENTORDER = 1;
				finish();

			} else {
				Toast.makeText(OrderSuccComment.this, "评价失败", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
