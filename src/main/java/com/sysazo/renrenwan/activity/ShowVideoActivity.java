package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 播放视频
 */
public class ShowVideoActivity extends BaseActivity {
	/** 本地路径 */
	private String localpath;
	/** 下载密钥 */
	private String secret;
	/** 远程地址 */
	private String remotepath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showvideo_activity);
		// 上一页传来的参数
		localpath = getIntent().getStringExtra("localpath");
		secret = getIntent().getStringExtra("secret");
		remotepath = getIntent().getStringExtra("remotepath");
		((TextView) findViewById(R.id.head_content)).setText("视频");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
