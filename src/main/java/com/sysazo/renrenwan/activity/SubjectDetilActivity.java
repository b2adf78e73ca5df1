package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 专题详情
 */
public class SubjectDetilActivity extends BaseActivity {
	/** 专题id */
	private String id;
	/** 专题名称(作标题) */
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subjectdetil_layout);
		// 上一页传来的参数
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.head_content)).setText(name);
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
