package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 首页标签列表 {status, data}: product/parent/label/list (Home_Page) and product/label/list (MainFragment).
 * Here status is a number, compared with == 0.
 */
public class LabelList {
	/**
	 * int, unlike the other replies: a missing status reads as 0, the same as success.
	 */
	private int status;// 0成功
	private ArrayList<HomeLabelBean> data;// 标签列表

	public int getStatus() {
		return status;
	}

	public ArrayList<HomeLabelBean> getData() {
		return data;
	}
}
