/*
 * Holds a team as seen when joining it: names, task id, tag text, notice, chat ids and password,
 * product ids, the team switch, the leader id, and the member list with its count. Fields are
 * declared in three groups spread through the class, which Java allows; their position changes
 * nothing. Every accessor just returns or replaces a reference.
 */
package com.sysazo.renrenwan.bean;

import java.util.List;

/**
 * Unlike CommunityGetInfoBean, the tags here are a single String rather than an array, so any
 * splitting into separate tags is left to the caller.
 */
public class JoinMberLeaderBean {
	private String community_name;// 团队名称
	private String task_name;// 任务名
	private String task_id;// 任务id
	private String biaoqian;// 标签
	private String gonggao;// 团队公告
	private String ring_letter_passwd;// 融云密码
	public String getRing_letter_passwd() {
		return ring_letter_passwd;
	}

	public void setRing_letter_passwd(String ring_letter_passwd) {
		this.ring_letter_passwd = ring_letter_passwd;
	}

	public String getCommunity_name() {
		return community_name;
	}

	public void setCommunity_name(String community_name) {
		this.community_name = community_name;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public String getBiaoqian() {
		return biaoqian;
	}

	public void setBiaoqian(String biaoqian) {
		this.biaoqian = biaoqian;
	}

	public String getGonggao() {
		return gonggao;
	}

	public void setGonggao(String gonggao) {
		this.gonggao = gonggao;
	}

	/**
	 * community_member_total is not derived from community_member; setting either one leaves the
	 * other unchanged, so they can disagree.
	 */
	private String community_member_total;// 成员数量
	private String community_switch;// 是否开启团队总开关
	private String product_ids;// 商品ID
	private String community_id;// 圈子ID
	private String tour_leader_id;// 团主id
	private String ring_letter_community_id;// 融云群组id
	private String ring_letter_id;// 融云ID

	/**
	 * The count is text; an empty or null value makes Integer.parseInt throw instead of giving 0.
	 */
	public String getCommunity_member_total() {
		return community_member_total;
	}

	public void setCommunity_member_total(String community_member_total) {
		this.community_member_total = community_member_total;
	}

	/**
	 * The switch stays raw text; nothing here maps it to true or false.
	 */
	public String getCommunity_switch() {
		return community_switch;
	}

	public void setCommunity_switch(String community_switch) {
		this.community_switch = community_switch;
	}

	public String getProduct_ids() {
		return product_ids;
	}

	public void setProduct_ids(String product_ids) {
		this.product_ids = product_ids;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public String getTour_leader_id() {
		return tour_leader_id;
	}

	public void setTour_leader_id(String tour_leader_id) {
		this.tour_leader_id = tour_leader_id;
	}

	public String getRing_letter_community_id() {
		return ring_letter_community_id;
	}

	public void setRing_letter_community_id(String ring_letter_community_id) {
		this.ring_letter_community_id = ring_letter_community_id;
	}

	public String getRing_letter_id() {
		return ring_letter_id;
	}

	public void setRing_letter_id(String ring_letter_id) {
		this.ring_letter_id = ring_letter_id;
	}

	/**
	 * Typed as List rather than ArrayList, so setCommunity_member accepts any List implementation
	 * and getCommunity_member hands back that same instance, not a copy.
	 */
	private List<JoinMeberCYBean> community_member;// 成员列表

	public List<JoinMeberCYBean> getCommunity_member() {
		return community_member;
	}

	public void setCommunity_member(List<JoinMeberCYBean> community_member) {
		this.community_member = community_member;
	}

}
