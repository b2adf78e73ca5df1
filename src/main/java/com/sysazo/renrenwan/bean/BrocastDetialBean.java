package com.sysazo.renrenwan.bean;

/**
 * 广播详情：broadcast/detail 的返回 {status, info, data}.
 */
public class BrocastDetialBean {
	private String status;// 0成功
	private String info;// 提示信息
	/**
	 * Stays null when the reply has no data key; check status first.
	 */
	private ProMoveBean data;// 广播

	public String getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public ProMoveBean getData() {
		return data;
	}
}
