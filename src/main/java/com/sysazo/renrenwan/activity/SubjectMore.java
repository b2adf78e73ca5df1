package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

/**
 * 更多专题
 */
public class SubjectMore extends BaseActivity {
	/** 轮播图下方的小圆点 */
	private LinearLayout pointLinear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_layout);
		((TextView) findViewById(R.id.head_content)).setText("专题");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pointLinear = (LinearLayout) findViewById(R.id.subject_gallery_point_linear);
	}

	/**
	 * 轮播图切换时, 把第 position 个小圆点设为选中
	 */
	public void changePointView(int position) {
		for (int i = 0; i < pointLinear.getChildCount(); i++) {
			if (i == position) {
				pointLinear.getChildAt(i).setBackgroundResource(R.drawable.circle_bule);
			} else {
				pointLinear.getChildAt(i).setBackgroundResource(R.drawable.circle_white);
			}
		}
	}
}
