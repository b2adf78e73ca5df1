/*
 * Collects one leader's profile: location as longitude and latitude strings, tags, address, name
 * and id, an avatar string plus an optional decoded avatar Bitmap, three background image fields,
 * star level, comment count, article address and signature. The Bitmap travels alongside the text
 * fields, so one object can carry both the avatar's reference and its loaded image. Accessors only
 * store and return references.
 */
package com.sysazo.renrenwan.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Coordinates are Strings; Double.parseDouble must convert them before any map math, and it throws
 * NumberFormatException on "" and NullPointerException on null.
 */
public class LeaderInfoBean {
	private String east_longitude;// 东经
	private String north_latitude;// 北纬
	private ArrayList<String> biaoqian;// 标签
	private String leader_address;// 地址
	private String leader_name;// 团长名称
	private String tour_leader_id;// 团长ID
	/**
	 * A Bitmap kept here stays in memory for as long as the bean does. Transient: Gson leaves it
	 * out, as it is no server data.
	 */
	private transient Bitmap leader_avatar_bitmap;// 头像
	private String leader_avatar;// 头像
	private String leader_img_1;// 背景图
	private String leader_img_2;// 背景图
	private String leader_img_3;// 背景图
	private String star_level;// 星级
	private String comment_count;// 点评
	private String article_url;// 文章地址
	private String signature;// 个人宣言

	/**
	 * Returns null until setLeader_avatar_bitmap is called; nothing in this class loads it from
	 * leader_avatar.
	 */
	public Bitmap getLeader_avatar_bitmap() {
		return leader_avatar_bitmap;
	}

	public void setLeader_avatar_bitmap(Bitmap leader_avatar_bitmap) {
		this.leader_avatar_bitmap = leader_avatar_bitmap;
	}

	/**
	 * Returns the stored list itself, so adding or removing tags changes this bean.
	 */
	public ArrayList<String> getBiaoqian() {
		return biaoqian;
	}

	public void setBiaoqian(ArrayList<String> biaoqian) {
		this.biaoqian = biaoqian;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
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

	public String getLeader_address() {
		return leader_address;
	}

	public void setLeader_address(String leader_address) {
		this.leader_address = leader_address;
	}

	public String getArticle_url() {
		return article_url;
	}

	public void setArticle_url(String article_url) {
		this.article_url = article_url;
	}

	/**
	 * The three background images are separate fields, not a list; a caller showing them in
	 * sequence reads getLeader_img_1 through getLeader_img_3, and any of them may be null.
	 */
	public String getLeader_img_1() {
		return leader_img_1;
	}

	public void setLeader_img_1(String leader_img_1) {
		this.leader_img_1 = leader_img_1;
	}

	public String getLeader_img_2() {
		return leader_img_2;
	}

	public void setLeader_img_2(String leader_img_2) {
		this.leader_img_2 = leader_img_2;
	}

	public String getLeader_img_3() {
		return leader_img_3;
	}

	public void setLeader_img_3(String leader_img_3) {
		this.leader_img_3 = leader_img_3;
	}

	/**
	 * star_level is text, so a value such as "4.5" must be parsed before numeric use.
	 */
	public String getStar_level() {
		return star_level;
	}

	public void setStar_level(String star_level) {
		this.star_level = star_level;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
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
}
