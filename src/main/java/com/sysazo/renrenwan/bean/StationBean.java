package com.sysazo.renrenwan.bean;

/**
 * 站点：one city site.
 */
public class StationBean {
	/**
	 * Both fields are text and stay null if the key is missing.
	 */
	private String site_id;// 站点id
	private String site_name;// 站点名

	public String getSite_id() {
		return site_id;
	}

	public String getSite_name() {
		return site_name;
	}
}
