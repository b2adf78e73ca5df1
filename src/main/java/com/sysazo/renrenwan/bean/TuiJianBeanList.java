/*
 * Gson reply holder for the recommend request, with the status string and the list of TuiJianBean
 * recommendations, both only read through getters.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 推荐列表：membership/recommend 的返回 {status, data}.
 */
public class TuiJianBeanList {
	private String status;// 0成功
	private ArrayList<TuiJianBean> data;// 推荐

	public String getStatus() {
		return status;
	}

	public ArrayList<TuiJianBean> getData() {
		return data;
	}
}
