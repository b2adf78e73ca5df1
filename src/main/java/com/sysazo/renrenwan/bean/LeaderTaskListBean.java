/*
 * Task list reply; check status against "0" as text; data stays null if missing.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 领队的任务：leader/task/list 的返回 {status, data}.
 */
public class LeaderTaskListBean {
	private String status;// 0成功
	private ArrayList<LeaderTaskBean> data;// 任务列表

	public String getStatus() {
		return status;
	}

	public ArrayList<LeaderTaskBean> getData() {
		return data;
	}
}
