package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 登录
 */
public class LoginAcitivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_login);
		((TextView) findViewById(R.id.head_content)).setText("登录");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
