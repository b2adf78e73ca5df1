/*
 * Plays a chat video from localpath, first downloading it there from remotepath when the file is
 * not present. onCreate chooses between play and downloadVideo. downloadVideo shows the spinner
 * and fetches the file, adding the share-secret header if a secret was passed. On success it calls
 * play on the main thread, which reads the same localpath.
 */
package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放视频: the file at "localpath", downloaded first from "remotepath" (with its "secret") when it is
 * not there yet.
 */
public class ShowVideoActivity extends BaseActivity {
	/** 本地路径 */
	private String localpath;
	/** 下载密钥 */
	private String secret;
	/** 远程地址 */
	private String remotepath;
	private VideoView mVideoView;
	private ProgressBar pb_load_local;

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
		mVideoView = (VideoView) findViewById(R.id.mVideoView);
		pb_load_local = (ProgressBar) findViewById(R.id.pb_load_local);

		// A null path and a missing file both lead to downloadVideo.
		if (localpath != null && new File(localpath).exists()) {
			play();
		} else {
			downloadVideo();
		}
	}

	// 播放本地视频
	private void play() {
		mVideoView.setVideoPath(localpath);
		// Playback starts as soon as the view has the path.
		mVideoView.start();
	}

	/**
	 * 下载视频到本地路径再播放
	 */
	private void downloadVideo() {
		pb_load_local.setVisibility(View.VISIBLE);
		Map<String, String> maps = new HashMap<String, String>();
		// The header is added only for a non-empty secret.
		if (!TextUtils.isEmpty(secret)) {
			maps.put("share-secret", secret);
		}
		// The target is localpath, so play after success opens the file just downloaded.
		EMChatManager.getInstance().downloadFile(remotepath, localpath, maps, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pb_load_local.setVisibility(View.GONE);
						play();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				// On failure the spinner is hidden and a toast is shown, and the video view stays
				// empty.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pb_load_local.setVisibility(View.GONE);
						Toast.makeText(ShowVideoActivity.this, "视频下载失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
}
