/*
 * Carries one team's full details in a single mutable object: chat login data, team and leader
 * ids, notice and tags, the task the team is bound to with its meeting place, departure time and
 * stock figures, and the member list with a separate member count. No method computes anything.
 * Each getter returns the stored reference and each setter replaces it, so every field stays null
 * until it is set.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * Stock, sales and member counts are all Strings, so they must be parsed before any arithmetic or
 * comparison; compared as text, "9" sorts after "10" because "9".compareTo("10") is positive.
 */
public class CommunityGetInfoBean {
	/**
	 * 融云ID
	 */
	private String ring_letter_id;
	/**
	 * 融云密码
	 */
	private String ring_letter_passwd;
	/**
	 * 团队id
	 */
	private String community_id;
	/**
	 * 团队名称
	 */
	private String community_name;
	/**
	 * 团长ID
	 */
	private String tour_leader_id;
	/**
	 * 团队公告
	 */
	private String gonggao;
	/**
	 * 标签
	 */
	private String[] biaoqian;
	/**
	 * 融云群组ID
	 */
	private String ring_letter_community_id;
	/**
	 * 任务id
	 */
	private String task_id;
	/**
	 * 任务名
	 */
	private String task_name;
	/**
	 * 签到地点
	 */
	private String set_place;
	/**
	 * 发车时间
	 */
	private String starting_time;
	/**
	 * 剩余库存
	 */
	private String left_stock;
	/**
	 * 总库存
	 */
	private String total_stock;
	/**
	 * 商品销量
	 */
	private String sale_quantity;
	/**
	 * 商品ID
	 */
	private String product_ids;
	/**
	 * 成员列表
	 */
	private ArrayList<JoinMeberCYBean> community_member;
	/**
	 * 成员数
	 */
	private String community_member_total;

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

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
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

	/**
	 * Returns the array itself, not a copy, so writing into an element changes this bean's tags
	 * too.
	 */
	public String[] getBiaoqian() {
		return biaoqian;
	}

	/**
	 * Stores the given array reference as is; null is accepted and later returned unchanged by
	 * getBiaoqian.
	 */
	public void setBiaoqian(String[] biaoqian) {
		this.biaoqian = biaoqian;
	}

	public String getRing_letter_community_id() {
		return ring_letter_community_id;
	}

	public void setRing_letter_community_id(String ring_letter_community_id) {
		this.ring_letter_community_id = ring_letter_community_id;
	}

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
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

	/**
	 * Nothing here relates left_stock to total_stock; a caller wanting the taken amount must parse
	 * both, e.g. total "10" and left "3" give 7.
	 */
	public String getLeft_stock() {
		return left_stock;
	}

	public void setLeft_stock(String left_stock) {
		this.left_stock = left_stock;
	}

	public String getTotal_stock() {
		return total_stock;
	}

	public void setTotal_stock(String total_stock) {
		this.total_stock = total_stock;
	}

	public String getSale_quantity() {
		return sale_quantity;
	}

	public void setSale_quantity(String sale_quantity) {
		this.sale_quantity = sale_quantity;
	}

	/**
	 * product_ids is kept as one String; nothing in this class splits it into separate ids.
	 */
	public String getProduct_ids() {
		return product_ids;
	}

	public void setProduct_ids(String product_ids) {
		this.product_ids = product_ids;
	}

	/**
	 * Returns the live list, so adding or removing members changes this bean, while
	 * community_member_total is a separate field that is not recomputed and can then disagree with
	 * the list size.
	 */
	public ArrayList<JoinMeberCYBean> getCommunity_member() {
		return community_member;
	}

	/**
	 * Stores the list reference without copying; a later change to the caller's list shows up
	 * here.
	 */
	public void setCommunity_member(
			ArrayList<JoinMeberCYBean> community_member) {
		this.community_member = community_member;
	}

	/**
	 * The count is text, so an empty or null value makes Integer.parseInt fail rather than yield
	 * 0.
	 */
	public String getCommunity_member_total() {
		return community_member_total;
	}

	public void setCommunity_member_total(String community_member_total) {
		this.community_member_total = community_member_total;
	}

}
