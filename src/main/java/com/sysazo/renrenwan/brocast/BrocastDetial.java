package com.sysazo.renrenwan.brocast;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 广播详情
 */
public class BrocastDetial extends BaseActivity {
	/** 广播id */
	private String Broadcast_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brocastdetial);
		// 上一页传来的参数
		Broadcast_id = getIntent().getStringExtra("Broadcast_id");
		((TextView) findViewById(R.id.detial_title)).setText("广播详情");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
