/*
 * Holds one district on the home map: its name, a total kept as text, and two longitude/latitude
 * pairs, the second with field names prefixed recetn.
 */
package com.sysazo.renrenwan.bean;

/**
 * 首页地图大区实体类
 */
public class MainMapAreaItemBean {
	private String district_name;
	private String total;
	private double east_longitude;
	private double north_latitude;
	private double recetn_east_longitude;
	private double recetn_north_latitude;

	public String getDistrict_name() {
		return district_name;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	/**
	 * total is a String, unlike the double coordinates, so it must be parsed before counting or
	 * comparing.
	 */
	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * Doubles default to 0.0, so an unset area reads as longitude 0.0 and latitude 0.0, a real
	 * point on a map rather than a missing value.
	 */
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

	/**
	 * The recetn pair is set independently and nothing ties it to east_longitude and
	 * north_latitude.
	 */
	public double getRecetn_east_longitude() {
		return recetn_east_longitude;
	}

	public void setRecetn_east_longitude(double recetn_east_longitude) {
		this.recetn_east_longitude = recetn_east_longitude;
	}

	public double getRecetn_north_latitude() {
		return recetn_north_latitude;
	}

	public void setRecetn_north_latitude(double recetn_north_latitude) {
		this.recetn_north_latitude = recetn_north_latitude;
	}
}
