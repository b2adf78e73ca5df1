/*
 * Describes one entry of a team listing: the team's id, name, on/off switch and tags, its task's
 * theme, place, departure time, stock figures and stage, the follow state, and the leader's id,
 * name, avatar and chat group id. It is a plain holder with no checks: every field is a String or
 * String array and stays null until set.
 */
package com.sysazo.renrenwan.bean;

public class CommunityMessageQueueBean {
	private String community_id;// 团队id
	private String community_name;// 团队名称
	private String community_switch;// 是否开启团队总开关
	private String[] biaoqian;// 标签
	private String left_stock;// 剩余库存
	private String total_stock;// 总库存
	private String starting_time;// 发车时间
	private String set_place;// 集合地点
	private String task_theme;// 任务主题
	private String task_id;// 任务id
	private String task_status;// 任务状态0已提交;1未发车;2已发车
	private String status;// 跟团状态0未跟团;1已跟团
	private String avatar;// 团长头像
	private String leader_id;// 团长id
	private String leader_name;// 团长名
	private String ring_letter_community_id;// 融云群组id

	/**
	 * getAvatar/setAvatar and getavatar/setavatar both read and write the same avatar field, so a
	 * value set through either pair is seen through the other.
	 */
	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRing_letter_community_id() {
		return ring_letter_community_id;
	}

	public void setRing_letter_community_id(String ring_letter_community_id) {
		this.ring_letter_community_id = ring_letter_community_id;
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

	/**
	 * Same field as getAvatar; both return identical values.
	 */
	public String getavatar() {
		return avatar;
	}

	/**
	 * Writes the same avatar field as setAvatar, so the last call of either wins.
	 */
	public void setavatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * task_status and status are separate fields, one for the task's stage and one for the follow
	 * state; setting one never changes the other.
	 */
	public String getTask_status() {
		return task_status;
	}

	public void setTask_status(String task_status) {
		this.task_status = task_status;
	}

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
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

	public String getLeft_stock() {
		return left_stock;
	}

	public void setLeft_stock(String left_stock) {
		this.left_stock = left_stock;
	}

	/**
	 * Stock values are text; compare them only after parsing, since "9" sorts after "10" as
	 * strings.
	 */
	public String getTotal_stock() {
		return total_stock;
	}

	public void setTotal_stock(String total_stock) {
		this.total_stock = total_stock;
	}

	/**
	 * Returns the stored array itself, so edits to its elements change this bean.
	 */
	public String[] getBiaoqian() {
		return biaoqian;
	}

	public void setBiaoqian(String[] biaoqian) {
		this.biaoqian = biaoqian;
	}

	/**
	 * The switch is kept as raw text; nothing here turns it into a boolean.
	 */
	public String getCommunity_switch() {
		return community_switch;
	}

	public void setCommunity_switch(String community_switch) {
		this.community_switch = community_switch;
	}

	public String getCommunity_name() {
		return community_name;
	}

	public void setCommunity_name(String community_name) {
		this.community_name = community_name;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
