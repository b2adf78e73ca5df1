/*
 * Holds a day label, a week label and a background layout as public fields that callers set and
 * read directly.
 */
package com.sysazo.renrenwan.bean;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class AllBusData {
	public TextView day;
	public TextView weeks;
	public RelativeLayout rel_backg;
}
