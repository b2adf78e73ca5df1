package com.sysazo.renrenwan.bean;

/**
 * 领队详情：leader/detail 的返回 {status, data}; data is one LeaderInfoBean.
 */
public class LeaderInfoListBean {
	private String status;// 0成功
	/**
	 * One object, not a list; it is null if the reply has no data.
	 */
	private LeaderInfoBean data;// 领队信息

	public String getStatus() {
		return status;
	}

	public LeaderInfoBean getData() {
		return data;
	}
}
