/*
 * Holds a TextView for a type name and a separator View, through plain getters and setters.
 */
package com.sysazo.renrenwan.bean;

import android.view.View;
import android.widget.TextView;

public class BusLeaderPoperView {
	private TextView type_name;
	private View line;
	public TextView getType_name() {
		return type_name;
	}
	public void setType_name(TextView type_name) {
		this.type_name = type_name;
	}
	public View getLine() {
		return line;
	}
	public void setLine(View line) {
		this.line = line;
	}
	
	
	
}
