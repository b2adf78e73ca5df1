package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 领队详情
 */
public class LeaderDetailsActivity extends BaseActivity {
	/** 领队id */
	private String leader_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space);
		// 上一页传来的参数
		leader_id = getIntent().getStringExtra("leader_id");
		((TextView) findViewById(R.id.head_content)).setText("领队详情");
		// 返回
		findViewById(R.id.left_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
