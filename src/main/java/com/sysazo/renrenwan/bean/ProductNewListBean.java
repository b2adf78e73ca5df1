/*
 * Product list reply; status is text, and data stays null when absent; each entry takes its keys
 * from ProductContent.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 首页产品列表：product/newlist 的返回 {status, data}.
 */
public class ProductNewListBean {
	private String status;// 0成功
	private ArrayList<ProductNewBean> data;// 产品列表

	public String getStatus() {
		return status;
	}

	public ArrayList<ProductNewBean> getData() {
		return data;
	}
}
