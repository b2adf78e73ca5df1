package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 咨询列表：product/seckill/consult 的返回 {status, total, data}; total is not read.
 */
public class ConsultBeanList {
	private String status;// 0成功
	/**
	 * Null if data is absent; status is text and is compared with "0".
	 */
	private ArrayList<ConsultBean> data;// 咨询列表

	public String getStatus() {
		return status;
	}

	public ArrayList<ConsultBean> getData() {
		return data;
	}
}
