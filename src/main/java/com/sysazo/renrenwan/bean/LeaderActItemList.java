/*
 * Activity list reply; status is text, not a number, and data is null when absent.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 领队的活动：leader/activity/list 的返回 {status, data}.
 */
public class LeaderActItemList {
	private String status;// 0成功
	private ArrayList<LeaderActItemBean> data;// 活动列表

	public String getStatus() {
		return status;
	}

	public ArrayList<LeaderActItemBean> getData() {
		return data;
	}
}
