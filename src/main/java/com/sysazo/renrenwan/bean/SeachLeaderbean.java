/*
 * Holds one leader entry as eight String fields, each with a plain getter and setter and no logic
 * linking them.
 */
package com.sysazo.renrenwan.bean;

public class SeachLeaderbean {
	private String tour_leader_id;
	private String leader_nick_name;
	private String leader_avatar;
	/**
	 * All fields have no initialiser, so every getter returns null until its setter runs.
	 */
	private String east_longitude;
	private String north_latitude;
	private String leader_address;
	/**
	 * distance is text, so sorting it as a String misorders values: "10" comes before "9"; parse
	 * it to a number before comparing.
	 */
	private String distance;
	/**
	 * Also a String, so totals must be parsed before being added or compared.
	 */
	private String member_total;
	
	
	public String getTour_leader_id() {
		return tour_leader_id;
	}

	public void setTour_leader_id(String tour_leader_id) {
		this.tour_leader_id = tour_leader_id;
	}

	public String getLeader_nick_name() {
		return leader_nick_name;
	}

	public void setLeader_nick_name(String leader_nick_name) {
		this.leader_nick_name = leader_nick_name;
	}

	public String getLeader_avatar() {
		return leader_avatar;
	}

	public void setLeader_avatar(String leader_avatar) {
		this.leader_avatar = leader_avatar;
	}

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

	public String getLeader_address() {
		return leader_address;
	}

	public void setLeader_address(String leader_address) {
		this.leader_address = leader_address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getMember_total() {
		return member_total;
	}

	public void setMember_total(String member_total) {
		this.member_total = member_total;
	}
	
	}
