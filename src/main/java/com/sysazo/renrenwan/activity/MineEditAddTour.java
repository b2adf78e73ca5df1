/*
 * Collects a travel companion's name, phone, document type and document number, and posts them
 * with the login token to membership/travel_partner/add. onCreate wires up the header save button,
 * the back arrow and the document-type switch. onClick then either finishes, flips the shared type
 * field, or checks the name and builds the form map. getDatapsotshow sends that map through the
 * application's request queue and closes the screen when the reply's status is "0".
 */
package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.PublicBean;
import com.sysazo.renrenwan.util.NormalPostRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加/编辑出游人
 */
public class MineEditAddTour extends BaseActivity implements View.OnClickListener {
	/** 添加标记 */
	private String addTag;
	/** 从订单页添加的标记 */
	private String orderAdd;
	/**
	 * These are read only when saving, and their text is trimmed before it goes into the form.
	 */
	private EditText add_tour_name, add_tour_phone, id_number;
	/**
	 * Label showing which document type the next save will send.
	 */
	private TextView id_number_text;
	/** 证件类型: "1" 身份证, "2" 护照 */
	private String type = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_tour_pepor);
		// 上一页传来的参数
		addTag = getIntent().getStringExtra("addTag");
		orderAdd = getIntent().getStringExtra("orderAdd");
		((TextView) findViewById(R.id.head_content)).setText("添加出游人");
		TextView reight_tag = (TextView) findViewById(R.id.reight_tag);
		reight_tag.setText("保存");
		reight_tag.setOnClickListener(this);
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(this);
		findViewById(R.id.add_id_card).setOnClickListener(this);
		add_tour_name = (EditText) findViewById(R.id.add_tour_name);
		add_tour_phone = (EditText) findViewById(R.id.add_tour_phone);
		id_number = (EditText) findViewById(R.id.id_number);
		id_number_text = (TextView) findViewById(R.id.id_number_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_img:
			finish();
			break;
		case R.id.add_id_card:// 证件类型: 身份证和护照切换
			// type only ever holds "1" or "2": it starts at "1" and this toggle is the only code
			// that writes it, so taps go 1, 2, 1, and the label follows.
			type = type.equals("1") ? "2" : "1";
			id_number_text.setText(type.equals("1") ? "身份证" : "护照");
			break;
		case R.id.reight_tag:// 保存
			String name = add_tour_name.getText().toString().trim();
			// The name is the only required field. A name of spaces trims to "" and is rejected
			// here, while an empty phone or document number is sent as an empty string.
			if (name.equals("")) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_LONG).show();
				break;
			}
			// Each key is a form field of the add endpoint; token identifies the logged-in user.
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", GlobalConstants.TOKEN);
			map.put("partner_name", name);
			map.put("partner_mobile", add_tour_phone.getText().toString().trim());
			map.put("type", type);
			map.put("paper_code", id_number.getText().toString().trim());
			getDatapsotshow(URL + "membership/travel_partner/add", map);
			break;
		}
	}

	/**
	 * Posts the form with NormalPostRequest and reacts through Volley's listeners on the main
	 * thread. On any failure the screen stays open with its fields filled, so the user can save
	 * again.
	 */
	private void getDatapsotshow(String url, Map<String, String> map) {
		Request<JSONObject> request = new NormalPostRequest(url,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("chenLOG", "response -> " + response.toString());
						PublicBean bean = gson.fromJson(response.toString(), PublicBean.class);
						// Status "0" means success and the screen closes. MineTour reloads its
						// list in onResume, so the new companion shows there.
						if (bean.getStatus().equals("0")) {
							Toast.makeText(MineEditAddTour.this, "添加成功", Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(MineEditAddTour.this, "添加失败", Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(MineEditAddTour.this, "网络连接错误", Toast.LENGTH_LONG).show();
						Log.e("chenLOG", error.getMessage(), error);
					}
				}, map);
		// Nothing is sent until the request is queued; the reply arrives later through the
		// listeners above.
		mainapplication.addToRequestQueue(request);
	}
}
