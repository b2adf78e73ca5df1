/*
 * Site list reply; status is text; data is null when absent.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 站点列表：/site/new_list 的返回 {status, data}.
 */
public class StationBeanList {
	private String status;// 0成功
	private ArrayList<StationBean> data;// 站点列表

	public String getStatus() {
		return status;
	}

	public ArrayList<StationBean> getData() {
		return data;
	}
}
