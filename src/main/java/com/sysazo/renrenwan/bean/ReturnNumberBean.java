package com.sysazo.renrenwan.bean;

/**
 * 周边活动或高手的数量 {status, total}; total is kept as text.
 */
public class ReturnNumberBean {
	private String status;// 0成功
	/**
	 * Text; a missing total stays null, not "0".
	 */
	private String total;// 数量

	public String getStatus() {
		return status;
	}

	public String getTotal() {
		return total;
	}
}
