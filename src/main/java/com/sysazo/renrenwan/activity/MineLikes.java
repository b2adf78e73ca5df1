package com.sysazo.renrenwan.activity;

import java.util.ArrayList;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.LikesAdpter;
import com.sysazo.renrenwan.bean.MineLikeBean;

/**
 * 我的喜欢
 */
public class MineLikes extends BaseActivity {
	/** 喜欢列表的适配器(取消喜欢后由 LikesAdpter 刷新) */
	public LikesAdpter adapter;
	/** 列表为空时显示 */
	public View load_defeat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_likes);
		((TextView) findViewById(R.id.head_content)).setText("我的喜欢");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		load_defeat = findViewById(R.id.load_defeat);
		adapter = new LikesAdpter(this, new ArrayList<MineLikeBean>(), mainapplication, gson);
		((ListView) findViewById(R.id.likes_listview)).setAdapter(adapter);
	}
}
