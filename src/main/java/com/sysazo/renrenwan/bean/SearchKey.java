package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 热门搜索词：/search/suggest 的返回 {status, total, data}.
 */
public class SearchKey {
	private String status;// 0成功
	private int total;// 总数
	/**
	 * Null if absent; check it before appending to an adapter.
	 */
	private ArrayList<SearchKeyWord> data;// 搜索词列表

	public String getStatus() {
		return status;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList<SearchKeyWord> getData() {
		return data;
	}
}
