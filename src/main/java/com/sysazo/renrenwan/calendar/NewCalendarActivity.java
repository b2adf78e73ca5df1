package com.sysazo.renrenwan.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 选择出行日期(数据由 GlobalConstants 传入)
 */
public class NewCalendarActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newcalendar);
		((TextView) findViewById(R.id.tv_top)).setText("选择日期");
		// 返回
		findViewById(R.id.calen_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
