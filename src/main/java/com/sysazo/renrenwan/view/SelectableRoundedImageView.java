/*
 * Clips an ImageView's picture to an oval when the flag set by setOval is on. Each onDraw rebuilds
 * the oval from the current size minus padding, clips the canvas to it, lets ImageView draw, and
 * then removes the clip.
 */
package com.sysazo.renrenwan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像用的 ImageView: after setOval(true) the picture is clipped to the oval inside the
 * padding; otherwise it draws as a plain ImageView.
 */
public class SelectableRoundedImageView extends ImageView {

	private boolean mOval = false;
	/**
	 * The path and rectangle are reused on every draw, so onDraw allocates nothing; both are
	 * recomputed each pass, so size changes need no extra handling.
	 */
	private final Path mClipPath = new Path();
	private final RectF mRect = new RectF();

	public SelectableRoundedImageView(Context context) {
		super(context);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOval(boolean oval) {
		mOval = oval;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mOval) {
			super.onDraw(canvas);
			return;
		}
		mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		mClipPath.reset();
		mClipPath.addOval(mRect, Path.Direction.CW);
		// Restoring to this save count removes the clip, so anything drawn after this view is not
		// held to the oval.
		int save = canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
