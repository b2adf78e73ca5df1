package com.sysazo.renrenwan.adapter;

/**
 * Reply with a status and an info text {status, info}; "0" means success.
 */
public class ResultBean {
	private String status;// 0成功
	private String info;// 提示信息

	/**
	 * Status is text, so compare it with equals("0"), not with ==.
	 */
	public String getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}
}
