package com.sysazo.renrenwan.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.sysazo.renrenwan.activity.ShowVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 视频缩略图: decodes the local thumbnail off the UI thread (downloading it from the thumbnail url
 * first when it is not on disk yet), shows it, caches it in ImageCache under the local path, and
 * makes a tap open ShowVideoActivity.
 * Arguments: local thumbnail path, thumbnail url, ImageView, Activity, EMMessage, the adapter.
 */
public class LoadVideoImageTask extends AsyncTask<Object, Void, Bitmap> {

	private static final int THUMB_SIZE = 160;

	private ImageView iv = null;
	String thumbnailPath = null;
	String thumbnailUrl = null;
	Activity activity;
	EMMessage message;

	@Override
	protected Bitmap doInBackground(Object... params) {
		thumbnailPath = (String) params[0];
		thumbnailUrl = (String) params[1];
		iv = (ImageView) params[2];
		activity = (Activity) params[3];
		message = (EMMessage) params[4];
		// params[5] is the adapter; the row's ImageView is set directly, so it is not needed here
		File file = new File(thumbnailPath);
		// Fetched only for http(s) urls, and only when no local thumbnail exists yet.
		if (!file.exists() && thumbnailUrl != null && thumbnailUrl.startsWith("http")) {
			download(thumbnailUrl, file);
		}
		if (file.exists()) {
			return LoadImageTask.decodeScaled(thumbnailPath, THUMB_SIZE);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// Unlike LoadImageTask, no bitmap also means no click handler.
		if (result == null) {
			return;
		}
		ImageCache.getInstance().put(thumbnailPath, result);
		iv.setImageBitmap(result);
		iv.setClickable(true);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
				Intent intent = new Intent(activity, ShowVideoActivity.class);
				intent.putExtra("localpath", videoBody.getLocalUrl());
				intent.putExtra("secret", videoBody.getSecret());
				intent.putExtra("remotepath", videoBody.getRemoteUrl());
				// 收到的视频第一次打开时发已读回执
				if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
					message.isAcked = true;
					try {
						EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				activity.startActivity(intent);
			}
		});
	}

	// 下载缩略图到本地; a failed download leaves no file behind
	private static void download(String url, File target) {
		// Written to a .tmp file and renamed at the end, so a partial download is never left at
		// target to be decoded.
		File tmp = new File(target.getPath() + ".tmp");
		try {
			target.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 10 s each for connecting and reading, so a stalled download ends the task.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
			tmp.renameTo(target);
		} catch (Exception e) {
			tmp.delete();
			e.printStackTrace();
		}
	}
}
