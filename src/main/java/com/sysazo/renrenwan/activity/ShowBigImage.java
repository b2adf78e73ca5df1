/*
 * Displays one image, choosing among three sources in onCreate: an existing local file from the
 * uri extra, a download of remotepath, or default_image. downloadImage saves the remote file to
 * the path ImageUtils derives from remotepath and shows the progress bar meanwhile. On success it
 * decodes that same path through showImage.
 */
package com.sysazo.renrenwan.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.util.ImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看大图: the local file of the "uri" extra, or else the chat file at "remotepath" (downloaded
 * with its "secret" into the chat image folder first).
 */
public class ShowBigImage extends BaseActivity {
	/** 本地图片(文件存在时) */
	private Uri uri;
	/** 下载密钥 */
	private String secret;
	/** 远程地址 */
	private String remotepath;
	private ImageView image;
	private ProgressBar pb_load_local;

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
		image = (ImageView) findViewById(R.id.image);
		pb_load_local = (ProgressBar) findViewById(R.id.pb_load_local);

		// If the uri's file no longer exists, this falls through to the download, so a deleted
		// local copy is fetched again when remotepath is known.
		if (uri != null && new File(uri.getPath()).exists()) {
			showImage(uri.getPath());
		} else if (remotepath != null) {
			downloadImage();
		} else {
			image.setImageResource(R.drawable.default_image);
		}
	}

	// 显示本地图片
	private void showImage(String path) {
		// Decodes the file at its full size into one bitmap.
		image.setImageBitmap(BitmapFactory.decodeFile(path));
	}

	/**
	 * 下载大图到本地再显示
	 */
	private void downloadImage() {
		// Final so the callback can read it; the download writes to this path and showImage reads
		// from it.
		final String localPath = ImageUtils.getImagePath(remotepath);
		pb_load_local.setVisibility(View.VISIBLE);
		Map<String, String> maps = new HashMap<String, String>();
		// The share-secret header is sent only when a non-empty secret was passed.
		if (!TextUtils.isEmpty(secret)) {
			maps.put("share-secret", secret);
		}
		EMChatManager.getInstance().downloadFile(remotepath, localPath, maps, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The callbacks are wrapped in runOnUiThread so the view changes happen on the
				// main thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pb_load_local.setVisibility(View.GONE);
						showImage(localPath);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pb_load_local.setVisibility(View.GONE);
						image.setImageResource(R.drawable.default_image);
						Toast.makeText(ShowBigImage.this, "图片下载失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
}
