package com.sysazo.renrenwan.util;

import android.content.Context;

/**
 * dp 和 px 的换算。
 */
public class DensityUtil {

	/** dp 转成 px, rounded to the nearest pixel. */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// e.g. 3 dp at density 1.5 is 4.5; adding 0.5 gives 5.0, which truncates to 5 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
