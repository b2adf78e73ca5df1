package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 产品详情
 */
public class ProductDetails extends BaseActivity {
	/** 产品id */
	private String proudect_id;
	/** 商户id(搜索页传入) */
	private String sales_uid;
	/** 分类id(巴士地图传入) */
	private String cat_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_product_details);
		// 上一页传来的参数
		proudect_id = getIntent().getStringExtra("proudect_id");
		sales_uid = getIntent().getStringExtra("sales_uid");
		cat_id = getIntent().getStringExtra("cat_id");
		((TextView) findViewById(R.id.product_name)).setText("产品详情");
		// 返回
		findViewById(R.id.back_blue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
