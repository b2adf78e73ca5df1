package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 出行日期列表：product/calendar 的返回 {status, info, data}.
 */
public class PickDataListBean {
	private String status;// 0成功
	private String info;// 失败原因
	/**
	 * Null when the reply omits data; info explains a failure.
	 */
	private ArrayList<PickDataBean> data;// 可选日期

	public String getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public ArrayList<PickDataBean> getData() {
		return data;
	}
}
