/*
 * One category tab: id and name, both text and read-only here.
 */
package com.sysazo.renrenwan.bean;

/**
 * 领队分类：one category tab.
 */
public class BusLeaderCheckItem {
	private String type_id;// 分类id
	private String type_name;// 分类名

	public String getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}
}
