/*
 * Shows the 我的 tab: the user's avatar and four entries that open the likes, companions,
 * recommendations and feedback screens. onCreate prepares the image options and the click
 * listeners. onResume loads the avatar from GlobalConstants.headimgurl each time the tab shows, so
 * a URL set elsewhere is picked up on return.
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;

/**
 * 我的标签页
 */
public class Mine_Page extends BaseActivity implements View.OnClickListener {

	private ImageView mine_heard;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_page);
		((TextView) findViewById(R.id.head_content)).setText("我的");
		mine_heard = (ImageView) findViewById(R.id.mine_heard);
		// Avatar options: cached in memory and on disk, decoded as RGB_565 (two bytes per pixel
		// instead of four), and replaced by zhanweiheand if loading fails.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.zhanweiheand)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		findViewById(R.id.mine_likes).setOnClickListener(this);
		findViewById(R.id.mine_tour).setOnClickListener(this);
		findViewById(R.id.mine_tuijian).setOnClickListener(this);
		findViewById(R.id.mine_setting).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 头像：登录时保存的
		if (!GlobalConstants.headimgurl.equals("")) {
			ImageLoader.getInstance().displayImage(GlobalConstants.headimgurl, mine_heard, options);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_likes:// 我的喜欢
			startActivity(new Intent(this, MineLikes.class));
			break;
		case R.id.mine_tour:// 我的出游人
			startActivity(new Intent(this, MineTour.class));
			break;
		case R.id.mine_tuijian:// 推荐
			startActivity(new Intent(this, ShowTuiJianActivity.class));
			break;
		case R.id.mine_setting:// 意见反馈
			startActivity(new Intent(this, IdeaTickLing.class));
			break;
		}
	}
}
