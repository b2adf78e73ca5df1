package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 用户的广播：broadcast/user 的返回 {status, total, data}; total is not read.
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
