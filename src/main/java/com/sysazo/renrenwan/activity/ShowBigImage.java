package com.sysazo.renrenwan.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 查看大图
 */
public class ShowBigImage extends BaseActivity {
	/** 本地图片(文件存在时) */
	private Uri uri;
	/** 下载密钥 */
	private String secret;
	/** 远程地址 */
	private String remotepath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		// 上一页传来的参数
		uri = (Uri) getIntent().getParcelableExtra("uri");
		secret = getIntent().getStringExtra("secret");
		remotepath = getIntent().getStringExtra("remotepath");
		((TextView) findViewById(R.id.head_content)).setText("查看图片");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
