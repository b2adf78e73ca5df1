package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 我的出游人
 */
public class MineTour extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_tourper);
		((TextView) findViewById(R.id.head_content)).setText("我的出游人");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
