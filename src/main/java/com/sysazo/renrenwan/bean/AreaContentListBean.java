package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 周边活动列表：/product/map/areacontent 的返回 {status, total, data, cat_list}. total is kept as text
 * and only shown.
 */
public class AreaContentListBean {
	private String status;// 0成功
	private String total;// 活动总数
	private ArrayList<AreaContentbean> data;// 活动列表
	/**
	 * Both lists stay null if the reply omits them; check them before use.
	 */
	private ArrayList<CatListBean> cat_list;// 分类列表

	public String getStatus() {
		return status;
	}

	public String getTotal() {
		return total;
	}

	public ArrayList<AreaContentbean> getData() {
		return data;
	}

	public ArrayList<CatListBean> getCat_list() {
		return cat_list;
	}
}
