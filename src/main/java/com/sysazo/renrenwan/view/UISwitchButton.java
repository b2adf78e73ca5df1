package com.sysazo.renrenwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关按钮: a CheckBox whose state can also be set a moment later from code.
 */
public class UISwitchButton extends CheckBox {

	public UISwitchButton(Context context) {
		super(context);
	}

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the state on the next pass of the UI thread (10 ms later), so it also works from a
	 * handler while the screen is still being laid out. The OnCheckedChangeListener fires as for
	 * setChecked.
	 */
	public void setCheckedDelayed(final boolean checked) {
		// Each call posts its own change, and the changes run in call order. Two quick calls both
		// fire the listener, and the last value stays.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				setChecked(checked);
			}
		}, 10);
	}
}
