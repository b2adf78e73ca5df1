/*
 * Holds a single coupon name, which starts as an empty string rather than null.
 */
package com.sysazo.renrenwan.bean;

public class ChankanTicket {

	private String coupon_name="";

	public String getCoupon_name() {
		return coupon_name;
	}

	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}
	
	
}
