package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 提交订单
 */
public class SubmitOrderActivity extends BaseActivity {
	/** 产品图片地址 */
	private String imageUrl;
	/** 产品名称 */
	private String product_detail;
	/** 产品id */
	private String product_id;
	/** 价格 */
	private String sale_price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_order);
		// 上一页传来的参数
		imageUrl = getIntent().getStringExtra("imageUrl");
		product_detail = getIntent().getStringExtra("product_detail");
		product_id = getIntent().getStringExtra("product_id");
		sale_price = getIntent().getStringExtra("sale_price");
		((TextView) findViewById(R.id.head_content)).setText("提交订单");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
