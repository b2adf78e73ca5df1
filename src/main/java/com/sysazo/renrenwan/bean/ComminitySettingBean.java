/*
 * Carries one community's settings: its numeric id and name, the task it belongs to, ring_letter
 * ids and password text, the notice, a member list with a separate total, a tag array, and the
 * leader id. Fields start as null, or 0 for community_id, and the accessors neither check nor
 * convert anything.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

public class ComminitySettingBean {
	/**
	 * The only int field, so an unset community reads as 0 while every other id reads as null.
	 */
	private int community_id;
	private String ring_letter_id;
	private String ring_letter_passwd;
	private String task_id;
	private String ring_letter_community_id ;
	private String task_name;
	private String community_name ;
	private String gonggao ;//公告
	/**
	 * The list is stored by reference, so a change made through the getter's result changes the
	 * bean.
	 */
	private ArrayList<JoinMeberCYBean> community_member ;
	/**
	 * Kept as text and set on its own, so nothing keeps it in step with the size of
	 * community_member.
	 */
	private String community_member_total ;
	/**
	 * The array is stored and returned without copying, like the member list.
	 */
	private String[] biaoqian;
	private String tour_leader_id;
	
	
	public String getRing_letter_id() {
		return ring_letter_id;
	}
	public void setRing_letter_id(String ring_letter_id) {
		this.ring_letter_id = ring_letter_id;
	}
	public String getRing_letter_passwd() {
		return ring_letter_passwd;
	}
	public void setRing_letter_passwd(String ring_letter_passwd) {
		this.ring_letter_passwd = ring_letter_passwd;
	}
	public String getTask_id() {
		return task_id;
	}
	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}
	public String getRing_letter_community_id() {
		return ring_letter_community_id;
	}
	public void setRing_letter_community_id(String ring_letter_community_id) {
		this.ring_letter_community_id = ring_letter_community_id;
	}
	public String getTask_name() {
		return task_name;
	}
	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}
	public ArrayList<JoinMeberCYBean> getCommunity_member() {
		return community_member;
	}
	public void setCommunity_member(ArrayList<JoinMeberCYBean> community_member) {
		this.community_member = community_member;
	}
	public String getCommunity_member_total() {
		return community_member_total;
	}
	public void setCommunity_member_total(String community_member_total) {
		this.community_member_total = community_member_total;
	}
	public int getCommunity_id() {
		return community_id;
	}
	public void setCommunity_id(int community_id) {
		this.community_id = community_id;
	}
	public String getCommunity_name() {
		return community_name;
	}
	public void setCommunity_name(String community_name) {
		this.community_name = community_name;
	}
	public String getTour_leader_id() {
		return tour_leader_id;
	}
	public void setTour_leader_id(String tour_leader_id) {
		this.tour_leader_id = tour_leader_id;
	}
	public String getGonggao() {
		return gonggao;
	}
	public void setGonggao(String gonggao) {
		this.gonggao = gonggao;
	}
	public String[] getBiaoqian() {
		return biaoqian;
	}
	public void setBiaoqian(String[] biaoqian) {
		this.biaoqian = biaoqian;
	}
	
}
