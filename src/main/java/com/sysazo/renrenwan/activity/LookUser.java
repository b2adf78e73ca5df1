package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 查看用户主页
 */
public class LookUser extends BaseActivity {
	/** 用户id */
	private String account_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_user);
		// 上一页传来的参数
		account_id = getIntent().getStringExtra("account_id");
		((TextView) findViewById(R.id.look_user_title)).setText("用户主页");
		// 返回
		findViewById(R.id.hind_user_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
