/*
 * One person's broadcast list; status is text, and data stays null if absent.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 一个人的广播列表 {status, data}.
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
