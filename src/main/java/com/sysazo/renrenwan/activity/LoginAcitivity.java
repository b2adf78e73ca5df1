/*
 * Logs a user in with phone and password. The login button checks both fields and sends them in a
 * map through NormalPostRequest, and GsonJson handles the reply. On status "0", the token, account
 * id, ring_letter values and avatar are written to the "userInfo" preferences and to
 * GlobalConstants. Then MainActivity.loginEaseMob() is called and the page closes. Any other
 * status shows the server's info text, or a fixed message when that text is null.
 */
package com.sysazo.renrenwan.activity;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.sysazo.renrenwan.bean.LoginBean;
import com.sysazo.renrenwan.bean.LoginListBean;
import com.sysazo.renrenwan.util.NormalPostRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginAcitivity extends BaseActivity implements View.OnClickListener {

	private EditText login_phone_num;
	private EditText login_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_login);
		((TextView) findViewById(R.id.head_content)).setText("登录");
		login_phone_num = (EditText) findViewById(R.id.login_phone_num);
		login_password = (EditText) findViewById(R.id.login_password);
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_img:
			finish();
			break;
		case R.id.btn_login:
			String phone = login_phone_num.getText().toString().trim();
			// Only the phone is trimmed; the password is sent exactly as typed, so spaces count.
			String password = login_password.getText().toString();
			if (phone.equals("")) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
				// break leaves the switch, so no request is sent while either field is empty, and
				// the phone is checked first.
				break;
			}
			if (password.equals("")) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
				break;
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", phone);
			map.put("password", password);
			getDatapsotshow(URL + "membership/login", map);
			break;
		}
	}

	private void getDatapsotshow(String url, Map<String, String> map) {
		Request<JSONObject> request = new NormalPostRequest(url,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// The full response is logged before it is parsed.
						Log.d("chenLOG", "response -> " + response.toString());
						GsonJson(response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(LoginAcitivity.this, "网络连接错误", Toast.LENGTH_LONG).show();
						Log.e("chenLOG", error.getMessage(), error);
					}
				}, map);
		mainapplication.addToRequestQueue(request);
	}

	private void GsonJson(String response) {
		LoginListBean login = gson.fromJson(response, LoginListBean.class);
		if (login.getStatus().equals("0")) {
			LoginBean user = login.getData();
			// MainActivity 下次启动时从 userInfo 恢复登录
			SharedPreferences.Editor editor = getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
			editor.putString("token", user.getToken());
			editor.putString("userid", user.getAccount_id());
			editor.putString("ring_letter_id", user.getRing_letter_id());
			editor.putString("ring_letter_passwd", user.getRing_letter_passwd());
			editor.putString("headimgurl", user.getAvatar());
			// commit writes the preferences before returning, so they are stored by the time the
			// page finishes.
			editor.commit();
			// Set before MainActivity.loginEaseMob() runs, so any read of these fields from there
			// sees the new login.
			GlobalConstants.TOKEN = user.getToken();
			GlobalConstants.UID = user.getAccount_id();
			GlobalConstants.RING_LETTER_ID = user.getRing_letter_id();
			GlobalConstants.RING_LETTER_PASSWD = user.getRing_letter_passwd();
			GlobalConstants.headimgurl = user.getAvatar();
			MainActivity.loginEaseMob();
			Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show();
			finish();
		} else {
			Toast.makeText(this, login.getInfo() == null ? "登录失败" : login.getInfo(), Toast.LENGTH_LONG).show();
		}
	}
}
