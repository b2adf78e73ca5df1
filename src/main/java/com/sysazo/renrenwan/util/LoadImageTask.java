package com.sysazo.renrenwan.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.sysazo.renrenwan.activity.ShowBigImage;

import java.io.File;

/**
 * 聊天图片: decodes the thumbnail (or, without one, the full-size file) off the UI thread, shows it,
 * caches it in ImageCache under the thumbnail path, and makes a tap open ShowBigImage.
 * Arguments: thumbnail path, full-size local path, remote path, chat type, ImageView, Activity,
 * EMMessage, type (1 = received, 2 = sent).
 */
public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {

	// 缩略图的最大边长 (px)
	private static final int THUMB_SIZE = 160;

	private ImageView iv = null;
	String localFullSizePath = null;
	String thumbnailPath = null;
	String remotePath = null;
	EMMessage message = null;
	Activity activity;
	int type;

	@Override
	protected Bitmap doInBackground(Object... args) {
		// The order of the arguments is fixed; a wrong type throws ClassCastException on the
		// background thread.
		thumbnailPath = (String) args[0];
		localFullSizePath = (String) args[1];
		remotePath = (String) args[2];
		// args[3] (the chat type) does not change how the image is shown
		iv = (ImageView) args[4];
		activity = (Activity) args[5];
		message = (EMMessage) args[6];
		// Unboxed, so args[7] must be a non-null Integer.
		type = (Integer) args[7];
		if (thumbnailPath != null && new File(thumbnailPath).exists()) {
			return decodeScaled(thumbnailPath, THUMB_SIZE);
		}
		if (localFullSizePath != null && new File(localFullSizePath).exists()) {
			// Falls back to the full-size file, still decoded down to thumbnail size.
			return decodeScaled(localFullSizePath, THUMB_SIZE);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap image) {
		// Even without a bitmap the click handler below is set, so a tap still opens the large
		// image.
		if (image != null) {
			iv.setImageBitmap(image);
			// Cached under the thumbnail path even when the full-size file was the one decoded.
			ImageCache.getInstance().put(thumbnailPath, image);
		}
		// 点击看大图: the same extras the adapter puts for a cached thumbnail
		iv.setClickable(true);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ShowBigImage.class);
				// 收到的图片在本地图片目录里按远程文件名找; 发出的图片用它自己的原图路径
				String path = type == 1 ? ImageUtils.getImagePath(remotePath) : localFullSizePath;
				File file = new File(path);
				if (file.exists()) {
					intent.putExtra("uri", Uri.fromFile(file));
				} else {
					// Without a local file, ShowBigImage gets the secret and the remote path
					// instead of a uri.
					intent.putExtra("secret", ((ImageMessageBody) message.getBody()).getSecret());
					intent.putExtra("remotepath", remotePath);
				}
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 按比例缩小解码, so that the longer side is at most about maxSide pixels.
	 */
	static Bitmap decodeScaled(String path, int maxSide) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles while the next halving still reaches maxSide. For 1000 px and 160: 500 and 250
		// pass, 125 stops, so sample is 4 and the side is about 250. An undecodable file leaves
		// outWidth at -1, so sample stays 1.
		while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
