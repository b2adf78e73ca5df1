package com.sysazo.renrenwan.bean;

/**
 * 日历价格：one departure day with its price and remaining places. starting_time is seconds as text.
 */
public class PickDataBean {
	/**
	 * Seconds as text: parse to long and multiply by 1000 for Date.
	 */
	private String starting_time;// 出发时间
	private String sale_price;// 价格
	/**
	 * left_stock is text; parse it before comparing it with a count.
	 */
	private String left_stock;// 剩余

	public String getStarting_time() {
		return starting_time;
	}

	public String getSale_price() {
		return sale_price;
	}

	public String getLeft_stock() {
		return left_stock;
	}
}
