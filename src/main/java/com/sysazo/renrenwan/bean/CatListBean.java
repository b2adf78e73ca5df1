package com.sysazo.renrenwan.bean;

/**
 * 周边分类：one category with the number of entries in it. All values are text.
 */
public class CatListBean {
	private String cat_id;// 分类id
	private String cat_name;// 分类名
	/**
	 * number is text; parse it before any arithmetic, e.g. "12" to 12.
	 */
	private String number;// 数量

	public String getCat_id() {
		return cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public String getNumber() {
		return number;
	}
}
