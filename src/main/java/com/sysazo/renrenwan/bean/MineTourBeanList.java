package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 出游人列表：membership/travel_partner 的返回 {status, total, data}.
 */
public class MineTourBeanList {
	private String status;// 0成功
	/**
	 * int, so a missing total reads as 0. data is null if absent.
	 */
	private int total;// 出游人总数
	private ArrayList<MineTourBean> data;// 出游人列表

	public String getStatus() {
		return status;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList<MineTourBean> getData() {
		return data;
	}
}
