package com.sysazo.renrenwan.bean;

/**
 * 首页标签：label id and name. An empty bean pads a page of the label grid.
 */
public class HomeLabelBean {
	/**
	 * A padding bean has both fields null; check them before using it as a label.
	 */
	private String label_id;// 标签id
	private String label_name;// 标签名

	public String getLabel_id() {
		return label_id;
	}

	public String getLabel_name() {
		return label_name;
	}
}
