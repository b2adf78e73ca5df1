/*
 * Holds one leader marker's data for a map: member count, address, tags, id, name, avatar,
 * coordinates and a distance value, all kept as Strings or a String list with no conversion.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * Sorting by length as text puts "12" before "9", since "12".compareTo("9") is negative; parse to
 * numbers first.
 */
public class LeaderMapBean {
	private String member_number;// 全部团队成员数量
	private String leader_address;// 地址
	private ArrayList<String> biaoqian;// 标签
	private String tour_leader_id;// 团长ID
	private String leader_name;// 昵称
	private String leader_avatar;// 头像
	private String east_longitude;// 东经
	private String north_latitude;// 北纬
	private String length;// 距离

	public String getMember_number() {
		return member_number;
	}

	public void setMember_number(String member_number) {
		this.member_number = member_number;
	}

	public String getLeader_address() {
		return leader_address;
	}

	public void setLeader_address(String leader_address) {
		this.leader_address = leader_address;
	}

	/**
	 * Returns the live list, so changes made through it show up in this bean.
	 */
	public ArrayList<String> getBiaoqian() {
		return biaoqian;
	}

	public void setBiaoqian(ArrayList<String> biaoqian) {
		this.biaoqian = biaoqian;
	}

	public String getTour_leader_id() {
		return tour_leader_id;
	}

	public void setTour_leader_id(String tour_leader_id) {
		this.tour_leader_id = tour_leader_id;
	}

	public String getLeader_name() {
		return leader_name;
	}

	public void setLeader_name(String leader_name) {
		this.leader_name = leader_name;
	}

	public String getLeader_avatar() {
		return leader_avatar;
	}

	public void setLeader_avatar(String leader_avatar) {
		this.leader_avatar = leader_avatar;
	}

	/**
	 * The coordinate strings must be parsed before use; an empty string makes Double.parseDouble
	 * throw.
	 */
	public String getEast_longitude() {
		return east_longitude;
	}

	public void setEast_longitude(String east_longitude) {
		this.east_longitude = east_longitude;
	}

	public String getNorth_latitude() {
		return north_latitude;
	}

	public void setNorth_latitude(String north_latitude) {
		this.north_latitude = north_latitude;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

}
