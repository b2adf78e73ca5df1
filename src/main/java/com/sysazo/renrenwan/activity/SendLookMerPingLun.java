/*
 * Lets the user post a rated comment with a title and body about the user given by the uid and
 * uname intent extras. The right header button runs sendData, which reads the star rating and both
 * texts, checks them in order, and posts them with the global token through NormalPostRequest. The
 * reply goes to GsonJson, which closes the screen on success. A failed request or a non-zero
 * status shows a network-error toast and keeps the screen open.
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.MainApplication;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.ResultBean;
import com.sysazo.renrenwan.util.NormalPostRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发送评论
 */
public class SendLookMerPingLun extends BaseActivity implements
		View.OnClickListener {

	private TextView hind_head_left_TextView, show_head_right_TextView;
	private RatingBar RatingBar1;
	private EditText pinglun_title, pinglun_context;
	/**
	 * Assigned in onCreate before any request can be sent; getDatapsotshow queues through it.
	 */
	MainApplication mainapplication;
	private RequestQueue mQueue;
	private String Url, token;
	private String context_str, title_str;
	private int start_number;// 星星几个

	private String uid, uname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sendlookmer);
		mainapplication = MainApplication.getInstance();
		mQueue = mainapplication.getRequestQueue();

		token = GlobalConstants.TOKEN;
		Url = GlobalConstants.CONFIG_URL;
		Intent in = getIntent();
		// Both extras are sent unchanged as the uid and uname parameters, so the intent that opens
		// this screen has to supply them.
		uid = in.getStringExtra("uid");
		uname = in.getStringExtra("uname");
		init();
	}

	private void init() {
		hind_head_left_TextView = (TextView) findViewById(R.id.hind_head_left_TextView);
		show_head_right_TextView = (TextView) findViewById(R.id.show_head_right_TextView);
		hind_head_left_TextView.setOnClickListener(this);
		show_head_right_TextView.setOnClickListener(this);

		// 评论打分
		RatingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		pinglun_title = (EditText) findViewById(R.id.pinglun_title);
		pinglun_context = (EditText) findViewById(R.id.pinglun_context);

	}
	/**
	 * Status "0" with a non-null info counts as success and closes the screen; status "0" with a
	 * null info shows nothing and leaves the screen open.
	 */
	private void GsonJson(int requestType, String response) {
		Gson gson = MainApplication.getGson();
		switch (requestType) {
		case 1:
			String ststus = gson.fromJson(response, ResultBean.class)
					.getStatus();
			if (ststus.equals("0")) {
				String info = gson.fromJson(response, ResultBean.class)
						.getInfo();
				if (info != null) {
					// Toast shows the long duration only for LENGTH_LONG (1), so 2000 gives the
					// short one.
					Toast.makeText(SendLookMerPingLun.this, "发送成功。", 2000)
							.show();
					finish();
				}
			} else {
				Toast.makeText(SendLookMerPingLun.this, "网络异常", 2000).show();
			}

			break;

		}
	}
	private void sendData() {
		// The cast truncates: a rating of 3.5 is sent as 3, and 0.5 becomes 0 and is rejected
		// below.
		start_number = (int) RatingBar1.getRating();
		title_str = pinglun_title.getText().toString().trim();
		context_str = pinglun_context.getText().toString().trim();

		Log.i("aaa", start_number + "  " + title_str + " " + context_str);

		// Checks run stars first, then title, then content; only the first failing check gets a
		// toast, and nothing is sent.
		if (start_number == 0) {
			Toast.makeText(SendLookMerPingLun.this, "请评星", 2000).show();
		} else if (title_str != null && !title_str.equals("")) {
			if (context_str != null && !context_str.equals("")) {

				Map<String, String> params = new HashMap<String, String>();
				params.put("token", token);
				params.put("uid", uid);
				params.put("uname", uname);
				// The star count goes out as a decimal string, for example "4".
				params.put("star_level", "" + start_number);
				params.put("comment_title", title_str);
				params.put("comment_content", context_str);

				String url = Url + "/cms/captain/comment_pub";
				// Request type 1 routes the reply to the status branch in GsonJson.
				getDatapsotshow(url, 1, params);

			} else {
				Toast.makeText(SendLookMerPingLun.this, "评论不能为空", 2000)
						.show();
			}
		} else {
			Toast.makeText(SendLookMerPingLun.this, "标题不能为空", 2000)
					.show();
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hind_head_left_TextView:
			finish();
			break;
		case R.id.show_head_right_TextView:
			sendData();
			break;
		}
	}

	/**
	 * The value of requestType is only passed through to GsonJson, where case 1 is the only one handled.
	 */
	private void getDatapsotshow(String url, final int requestType,
			Map<String, String> params) {
		Request<JSONObject> request = new NormalPostRequest(url,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("chenLOG", "response -> " + response.toString());
						GsonJson(requestType, response.toString());
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						Log.e("chenLOG", error.getMessage(), error);
						// On failure the screen stays open with the inputs kept, so the user can
						// press send again.
						Toast.makeText(SendLookMerPingLun.this, "网络异常", 2000)
								.show();
					}
				}, params);
		mainapplication.addToRequestQueue(request);

	}
}
