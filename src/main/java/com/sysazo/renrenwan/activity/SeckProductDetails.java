package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 秒杀产品详情
 */
public class SeckProductDetails extends BaseActivity {
	/** 产品id */
	private String proudect_id;
	/** 秒杀id */
	private String seckill_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seckilling_pro_content);
		// 上一页传来的参数
		proudect_id = getIntent().getStringExtra("proudect_id");
		seckill_id = getIntent().getStringExtra("seckill_id");
		((TextView) findViewById(R.id.head_content1)).setText("秒杀详情");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
