/*
 * Pairs a LinearLayout with a TextView so both can be passed around together; holding them keeps
 * both views alive for as long as this object is reachable.
 */
package com.sysazo.renrenwan.bean;

import android.widget.LinearLayout;
import android.widget.TextView;

public class Home_lable_view {
	private LinearLayout linear;
	private TextView text;

	public LinearLayout getLinear() {
		return linear;
	}

	public void setLinear(LinearLayout linear) {
		this.linear = linear;
	}

	public TextView getText() {
		return text;
	}

	public void setText(TextView text) {
		this.text = text;
	}

}
