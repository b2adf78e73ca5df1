/*
 * Flash-sale list reply; status is text, and data stays null when the reply holds no list.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 秒杀列表：/product/seckill/list 的返回 {status, data}.
 */
public class SeckillingBeanList {
	private String status;// 0成功
	private ArrayList<SeckillingBean> data;// 秒杀产品列表

	public String getStatus() {
		return status;
	}

	public ArrayList<SeckillingBean> getData() {
		return data;
	}
}
