package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 巴士线路产品
 */
public class BusMapActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_mapview);
		((TextView) findViewById(R.id.bus_title)).setText("巴士游");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
