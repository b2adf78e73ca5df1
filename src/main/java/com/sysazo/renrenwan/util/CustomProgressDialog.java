/*
 * A centred loading dialog in the CustomProgressDialog style, whose layout holds a spinning image
 * and a message. createDialog uses the default layout, while subclasses pass a layout of their own
 * to the constructor. Once the window's focus changes, the image starts a linear one-second turn
 * that repeats forever. setMessage returns the dialog itself so that calls can be chained.
 */
package com.sysazo.renrenwan.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.sysazo.renrenwan.R;

/**
 * 加载中的圆圈对话框: a spinning image and a message, in the CustomProgressDialog style.
 */
public class CustomProgressDialog extends Dialog {

	protected CustomProgressDialog(Context context, int layoutResId) {
		super(context, R.style.CustomProgressDialog);
		setContentView(layoutResId);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context, R.layout.customprogressdialog);
	}

	/**
	 * 对话框显示出来后让图片转起来
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		View imageView = findViewById(R.id.loadingImageView);
		// The animation stays attached to the view, so every focus change after the first one
		// returns here instead of restarting the spin.
		if (imageView.getAnimation() != null) {
			return;
		}
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		imageView.startAnimation(rotate);
	}

	/** 设置提示文字 */
	public CustomProgressDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		tvMsg.setText(strMessage);
		return this;
	}
}
