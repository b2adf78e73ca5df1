/*
 * Turns emoji codes in chat text into pictures. Each "[ee_N]" found by the pattern gets an
 * ImageSpan of drawable ee_N laid over the whole code, so the characters of the code stay in the
 * text underneath. A code whose number has no drawable is left as plain text.
 */
package com.sysazo.renrenwan.util;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.sysazo.renrenwan.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情: the code "[ee_N]" (N from 1 to 35) in a message shows as the drawable ee_N.
 */
public class SmileUtils {

	/**
	 * At most two digits are matched: "[ee_123]" does not match at all, while "[ee_0]" and
	 * "[ee_36]" do match and are then skipped by the range check below.
	 */
	private static final Pattern SMILE = Pattern.compile("\\[ee_(\\d{1,2})\\]");

	// ee_1 .. ee_35, index = N - 1
	private static final int[] SMILES = { R.drawable.ee_1, R.drawable.ee_2, R.drawable.ee_3,
			R.drawable.ee_4, R.drawable.ee_5, R.drawable.ee_6, R.drawable.ee_7, R.drawable.ee_8,
			R.drawable.ee_9, R.drawable.ee_10, R.drawable.ee_11, R.drawable.ee_12,
			R.drawable.ee_13, R.drawable.ee_14, R.drawable.ee_15, R.drawable.ee_16,
			R.drawable.ee_17, R.drawable.ee_18, R.drawable.ee_19, R.drawable.ee_20,
			R.drawable.ee_21, R.drawable.ee_22, R.drawable.ee_23, R.drawable.ee_24,
			R.drawable.ee_25, R.drawable.ee_26, R.drawable.ee_27, R.drawable.ee_28,
			R.drawable.ee_29, R.drawable.ee_30, R.drawable.ee_31, R.drawable.ee_32,
			R.drawable.ee_33, R.drawable.ee_34, R.drawable.ee_35 };

	/**
	 * 把文字里的表情代码换成图片. Codes with an unknown number stay as text.
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		Matcher matcher = SMILE.matcher(text);
		while (matcher.find()) {
			int n = Integer.parseInt(matcher.group(1));
			if (n >= 1 && n <= SMILES.length) {
				// Example: in "hi[ee_3]" the match runs from 2 to 8 and takes SMILES[2], which is
				// ee_3; with EXCLUSIVE_EXCLUSIVE, text typed at either edge of the span is not
				// drawn into the picture.
				spannable.setSpan(new ImageSpan(context, SMILES[n - 1]), matcher.start(),
						matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
