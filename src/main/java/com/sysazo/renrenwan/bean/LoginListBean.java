package com.sysazo.renrenwan.bean;

/**
 * 登录：membership/login 的返回 {status, info, data}; data is one LoginBean.
 */
public class LoginListBean {
	private String status;// 0成功
	/**
	 * info holds the failure reason; read data only when status is "0".
	 */
	private String info;// 失败原因
	private LoginBean data;// 登录信息

	public String getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public LoginBean getData() {
		return data;
	}
}
