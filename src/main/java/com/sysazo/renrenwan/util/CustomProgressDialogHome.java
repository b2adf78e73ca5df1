package com.sysazo.renrenwan.util;

import android.content.Context;

import com.sysazo.renrenwan.R;

/**
 * 首页的加载对话框: the same dialog on the home_customprogressdialog layout, which Home_Page
 * stretches over the whole screen.
 */
public class CustomProgressDialogHome extends CustomProgressDialog {

	protected CustomProgressDialogHome(Context context) {
		// Only the layout differs; the style and centred gravity come from the parent constructor.
		super(context, R.layout.home_customprogressdialog);
	}

	public static CustomProgressDialogHome createDialog(Context context) {
		return new CustomProgressDialogHome(context);
	}
}
