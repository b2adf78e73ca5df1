package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 领队列表：leader/list (and community/join/allcommunity in BusLeaderPoper) 的返回 {status, total, data}.
 */
public class BusLeaderList {
	private String status;// 0成功
	/**
	 * int, so a missing total reads as 0. data is null if omitted.
	 */
	private int total;// 总数
	private ArrayList<BusLeaderBean> data;// 领队列表

	public String getStatus() {
		return status;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList<BusLeaderBean> getData() {
		return data;
	}
}
