/*
 * Holds one leader activity row, with place and theme as text and stock, status, departure time
 * and task id as ints.
 */
package com.sysazo.renrenwan.bean;

public class LeaderActItemBean {
	private String set_place;// 集合地点
	private String task_theme;// 任务主题
	private int left_stock;// 剩余库存
	private int status;// 任务状态0未发车1已发车
	private int startint_time;// 发车时间
	private int task_id;// 任务id

	/**
	 * Unset int fields read 0, so a fresh bean reports task id 0 and status 0, which the status
	 * comment reads as not yet departed; a caller cannot tell unset from a real 0.
	 */
	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}

	/**
	 * startint_time is an int, so the largest value it can hold is 2147483647.
	 */
	public int getStartint_time() {
		return startint_time;
	}

	public void setStartint_time(int startint_time) {
		this.startint_time = startint_time;
	}

	public int getLeft_stock() {
		return left_stock;
	}

	public void setLeft_stock(int left_stock) {
		this.left_stock = left_stock;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTask_theme() {
		return task_theme;
	}

	public void setTask_theme(String task_theme) {
		this.task_theme = task_theme;
	}

	public String getSet_place() {
		return set_place;
	}

	public void setSet_place(String set_place) {
		this.set_place = set_place;
	}

}
