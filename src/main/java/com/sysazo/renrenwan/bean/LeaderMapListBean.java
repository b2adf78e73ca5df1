package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 周边高手列表：/leader/map 的返回 {status, total, data, cat_list}. total is kept as text and only
 * shown.
 */
public class LeaderMapListBean {
	private String status;// 0成功
	private String total;// 高手总数
	private ArrayList<LeaderMapBean> data;// 高手列表
	/**
	 * data and cat_list stay null if absent; each CatListBean.number is text.
	 */
	private ArrayList<CatListBean> cat_list;// 分类列表

	public String getStatus() {
		return status;
	}

	public String getTotal() {
		return total;
	}

	public ArrayList<LeaderMapBean> getData() {
		return data;
	}

	public ArrayList<CatListBean> getCat_list() {
		return cat_list;
	}
}
