/*
 * Liked product list reply; status is text, and data is null when the reply has no list.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 我的喜欢：membership/product/favorite 的返回 {status, data}.
 */
public class MineLikeBeanList {
	private String status;// 0成功
	private ArrayList<MineLikeBean> data;// 喜欢的产品

	public String getStatus() {
		return status;
	}

	public ArrayList<MineLikeBean> getData() {
		return data;
	}
}
