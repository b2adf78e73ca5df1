package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 广播搜索结果：search/broadcast 的返回 {status, info, total, data}. total arrives as text and is parsed
 * by the caller.
 */
public class ProMoveBeanList {
	private String status;// 0成功
	private String info;// 提示信息
	/**
	 * Text, so parse it, e.g. with Integer.parseInt. A missing total is null and fails to parse.
	 */
	private String total;// 广播总数
	private ArrayList<ProMoveBean> data;// 广播列表

	public String getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public String getTotal() {
		return total;
	}

	public ArrayList<ProMoveBean> getData() {
		return data;
	}
}
