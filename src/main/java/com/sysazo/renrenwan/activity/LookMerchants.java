package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 查看商户/领队主页
 */
public class LookMerchants extends BaseActivity {
	/** 领队id */
	private String Leader_id;
	/** 账号类型("2"为领队) */
	private String Account_type;
	/** 商户id */
	private String sales_uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_merchants);
		// 上一页传来的参数
		Leader_id = getIntent().getStringExtra("Leader_id");
		Account_type = getIntent().getStringExtra("Account_type");
		sales_uid = getIntent().getStringExtra("sales_uid");
		((TextView) findViewById(R.id.look_mer_title)).setText("商户主页");
		// 返回
		findViewById(R.id.hind_head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
