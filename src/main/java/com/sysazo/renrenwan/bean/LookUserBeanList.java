package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 广播列表：leader/broadcast/list 的返回 {status, data}.
 */
public class LookUserBeanList {
	private String status;// 0成功
	private ArrayList<LookUserBean> data;// 广播列表

	public String getStatus() {
		return status;
	}

	public ArrayList<LookUserBean> getData() {
		return data;
	}
}
