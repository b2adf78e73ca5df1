/*
 * Leader search reply; status is text compared with "0"; data is null if missing.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 领队搜索结果：/search/leader 的返回 {status, data}.
 */
public class SeachLeaderListbean {
	private String status;// 0成功
	private ArrayList<SeachLeaderbean> data;// 领队列表

	public String getStatus() {
		return status;
	}

	public ArrayList<SeachLeaderbean> getData() {
		return data;
	}
}
