package com.sysazo.renrenwan.bean;

/**
 * Reply that carries only a status, e.g. for delete, quit or post calls; "0" means success.
 */
public class PublicBean {
	/**
	 * Text; compare with equals("0"), since == on strings compares references.
	 */
	private String status;// 0成功

	public String getStatus() {
		return status;
	}
}
