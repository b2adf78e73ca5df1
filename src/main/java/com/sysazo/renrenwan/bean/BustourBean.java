/*
 * Carries one starting point: its coordinates, its ids, remarks, name, address and product count.
 * The fields are public and also have accessors, so callers may read or write them either way.
 */
package com.sysazo.renrenwan.bean;

public class BustourBean {

	/**
	 * Coordinates default to 0.0; the String fields start as an empty string rather than null.
	 */
	public double east_longitude;

	public double north_latitude;
	public String bts_id = "";

	public String site_id = ""; // 站点id

	public String remarks = ""; // 说明备注

	public String starting_name = ""; // 始发点名称

	public String starting_addr = ""; // 始发点地址

	public String product_num = ""; // 始发点产品数

	/**
	 * Accessors store and return values unchanged, with no checks.
	 */
	public String getBts_id() {
		return bts_id;
	}

	public void setBts_id(String bts_id) {
		this.bts_id = bts_id;
	}

	public String getSite_id() {
		return site_id;
	}

	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getStarting_name() {
		return starting_name;
	}

	public void setStarting_name(String starting_name) {
		this.starting_name = starting_name;
	}

	public String getStarting_addr() {
		return starting_addr;
	}

	public void setStarting_addr(String starting_addr) {
		this.starting_addr = starting_addr;
	}

	public String getProduct_num() {
		return product_num;
	}

	public void setProduct_num(String product_num) {
		this.product_num = product_num;
	}

	public double getEast_longitude() {
		return east_longitude;
	}

	public void setEast_longitude(double east_longitude) {
		this.east_longitude = east_longitude;
	}

	public double getNorth_latitude() {
		return north_latitude;
	}

	public void setNorth_latitude(double north_latitude) {
		this.north_latitude = north_latitude;
	}

}
