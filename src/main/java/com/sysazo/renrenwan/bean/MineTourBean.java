package com.sysazo.renrenwan.bean;

/**
 * 出游人：one saved traveller. type "1" is an ID card, anything else a passport. Fields start as "".
 */
public class MineTourBean {
	private String partner_id = "";// 出游人id
	private String partner_name = "";// 姓名
	private String partner_mobile = "";// 手机
	/**
	 * Compare with equals("1"); "" or any other value counts as a passport.
	 */
	private String type = "";// 证件类型
	private String paper_code = "";// 证件号

	public String getPartner_id() {
		return partner_id;
	}

	public String getPartner_name() {
		return partner_name;
	}

	public String getPartner_mobile() {
		return partner_mobile;
	}

	public String getType() {
		return type;
	}

	public String getPaper_code() {
		return paper_code;
	}
}
