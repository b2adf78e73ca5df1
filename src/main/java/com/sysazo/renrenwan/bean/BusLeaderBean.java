/*
 * Carries one leader's listing: identity and photo, product and broadcast totals, one task's
 * theme, place, start time, stock and status, a community switch, and a list of tags. task_id,
 * left_stock and total_stock are ints that default to 0, while the other ids and counts are text
 * that starts as null. toString joins all sixteen fields into one line for logging.
 */
package com.sysazo.renrenwan.bean;

import java.util.List;

public class BusLeaderBean {
	private String type_id;
	private String leader_id;
	private String leader_name;
	private String personal_photo;
	private String product_sum;
	private String broadcast_sum;
	/**
	 * Unlike the other ids, this one is an int, so an unset task reads as 0 rather than null.
	 */
	private int task_id;
	private String task_theme;
	private String set_place;
	private String starting_time;
	/**
	 * Both stock counts default to 0; nothing here relates left_stock to total_stock.
	 */
	private int left_stock;
	private int total_stock;
	private String task_status;
	private String community_switch;
	private String status;
	/**
	 * The setter stores the caller's list itself and the getter hands back that same list, so a
	 * change made through either reference shows up in the bean.
	 */
	private List<String> biaoqian;
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	public String getLeader_id() {
		return leader_id;
	}
	public void setLeader_id(String leader_id) {
		this.leader_id = leader_id;
	}
	public String getLeader_name() {
		return leader_name;
	}
	public void setLeader_name(String leader_name) {
		this.leader_name = leader_name;
	}
	public String getPersonal_photo() {
		return personal_photo;
	}
	public void setPersonal_photo(String personal_photo) {
		this.personal_photo = personal_photo;
	}
	public String getProduct_sum() {
		return product_sum;
	}
	public void setProduct_sum(String product_sum) {
		this.product_sum = product_sum;
	}
	public String getBroadcast_sum() {
		return broadcast_sum;
	}
	public void setBroadcast_sum(String broadcast_sum) {
		this.broadcast_sum = broadcast_sum;
	}
	public int getTask_id() {
		return task_id;
	}
	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}
	public String getTask_theme() {
		return task_theme;
	}
	public void setTask_theme(String task_theme) {
		this.task_theme = task_theme;
	}
	public String getSet_place() {
		return set_place;
	}
	public void setSet_place(String set_place) {
		this.set_place = set_place;
	}
	public String getStarting_time() {
		return starting_time;
	}
	public void setStarting_time(String starting_time) {
		this.starting_time = starting_time;
	}
	public int getLeft_stock() {
		return left_stock;
	}
	public void setLeft_stock(int left_stock) {
		this.left_stock = left_stock;
	}
	public int getTotal_stock() {
		return total_stock;
	}
	public void setTotal_stock(int total_stock) {
		this.total_stock = total_stock;
	}
	public String getTask_status() {
		return task_status;
	}
	public void setTask_status(String task_status) {
		this.task_status = task_status;
	}
	public String getCommunity_switch() {
		return community_switch;
	}
	public void setCommunity_switch(String community_switch) {
		this.community_switch = community_switch;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<String> getBiaoqian() {
		return biaoqian;
	}
	public void setBiaoqian(List<String> biaoqian) {
		this.biaoqian = biaoqian;
	}
	/**
	 * Null fields print as "null", and the tag list prints through List.toString, e.g. [a, b].
	 */
	@Override
	public String toString() {
		return "BusLeaderBean [type_id=" + type_id + ", leader_id="
				+ leader_id + ", leader_name=" + leader_name
				+ ", personal_photo=" + personal_photo + ", product_sum="
				+ product_sum + ", broadcast_sum=" + broadcast_sum
				+ ", task_id=" + task_id + ", task_theme=" + task_theme
				+ ", set_place=" + set_place + ", starting_time="
				+ starting_time + ", left_stock=" + left_stock
				+ ", total_stock=" + total_stock + ", task_status="
				+ task_status + ", community_switch=" + community_switch
				+ ", status=" + status + ", biaoqian=" + biaoqian + "]";
	}
	
	
	
}
