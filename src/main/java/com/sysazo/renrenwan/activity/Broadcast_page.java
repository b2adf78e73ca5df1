package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 广播标签页
 */
public class Broadcast_page extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broadcast_page);
		((TextView) findViewById(R.id.head_content)).setText("广播");
	}
}
