/*
 * Map region list reply; status is compared as text with "0"; data stays null when missing.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 首页地图大区列表：product/map/arealist 的返回 {status, data}.
 */
public class MainMapAreaListBean {
	private String status;// 0成功
	private ArrayList<MainMapAreaItemBean> data;// 大区列表

	public String getStatus() {
		return status;
	}

	public ArrayList<MainMapAreaItemBean> getData() {
		return data;
	}
}
