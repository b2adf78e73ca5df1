/*
 * Category list reply; status is text, so success is equals("0"), and data stays null when absent.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 领队分类列表：product/bustour/leader_type 的返回 {status, data}.
 */
public class BusLeaderCheckItemList {
	private String status;// 0成功
	private ArrayList<BusLeaderCheckItem> data;// 分类列表

	public String getStatus() {
		return status;
	}

	public ArrayList<BusLeaderCheckItem> getData() {
		return data;
	}
}
