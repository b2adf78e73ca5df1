package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 添加/编辑出游人
 */
public class MineEditAddTour extends BaseActivity {
	/** 添加标记 */
	private String addTag;
	/** 从订单页添加的标记 */
	private String orderAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_tour_pepor);
		// 上一页传来的参数
		addTag = getIntent().getStringExtra("addTag");
		orderAdd = getIntent().getStringExtra("orderAdd");
		((TextView) findViewById(R.id.head_content)).setText("添加出游人");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
