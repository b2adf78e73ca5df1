package com.sysazo.renrenwan.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.sysazo.renrenwan.activity.Home_Page;

/**
 * 首页轮播图: a Gallery that moves one picture per swipe, keeps Home_Page's dots on the selected
 * picture, and holds the auto-scroll timer while a finger is on it.
 */
public class GuideGallery extends Gallery {

	private Home_Page homeActivity;

	public GuideGallery(Context context) {
		super(context);
		init();
	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 选中的图片变了就更新小圆点
		setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The dots move only once Home_Page has registered. change is static, so the
				// instance serves only as a flag.
				if (homeActivity != null) {
					Home_Page.change(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void setImageHomeActivity(Home_Page act) {
		homeActivity = act;
	}

	/** 一次只滑一张 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX is a swipe to the right and shows the previous picture. A D-pad key
		// moves exactly one item, where a fling could move several.
		int kEvent = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(kEvent, null);
		return true;
	}

	/**
	 * 手指按下时暂停自动轮播; on release Home_Page's watchdog thread lets the timer go on.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both the page and its timer task must exist; until then touches go straight to Gallery.
		if (homeActivity != null && homeActivity.timeTaks != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				homeActivity.timeTaks.timeCondition = false;
				break;
			// A cancelled gesture ends the hold the same way as lifting the finger.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				homeActivity.timeFlag = false;
				break;
			default:
				break;
			}
		}
		// Always passed on, so scrolling and item clicks keep working.
		return super.onTouchEvent(event);
	}
}
