package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 我的标签页
 */
public class Mine_Page extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_page);
		((TextView) findViewById(R.id.head_content)).setText("我的");
	}
}
