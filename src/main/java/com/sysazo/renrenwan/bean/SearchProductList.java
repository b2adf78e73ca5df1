package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 产品搜索结果：/search/product 的返回 {status, info, total, data}; each item is a ProductContent.
 */
public class SearchProductList {
	private String status;// 0成功
	private String info;// 提示信息
	/**
	 * int, unlike ProMoveBeanList.total: it needs no parsing, and a missing total reads as 0.
	 */
	private int total;// 产品总数
	private ArrayList<ProductContent> data;// 产品列表

	public String getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList<ProductContent> getData() {
		return data;
	}
}
