package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 广播：one broadcast in the search results, the broadcast tab and its detail. Fields start as "".
 */
public class ProMoveBean {
	/**
	 * Initial values keep getters non-null when keys are missing.
	 */
	private String broadcast_id = "";// 广播id
	private String broadcast_content = "";// 内容
	private String broadcast_nickname = "";// 发布人
	private String broadcast_avatar = "";// 发布人头像
	private String broadcast_pub_time = "";// 发布时间
	/**
	 * Text; parse it before comparing, e.g. "3" to 3.
	 */
	private String broadcast_img_count = "";// 图片数
	private String broadcast_img_1_small = "";// 缩略图
	/**
	 * A reply without this key leaves the empty list, so a loop over it does nothing.
	 */
	private ArrayList<String> broadcast_imgs = new ArrayList<String>();// 全部图片(详情)

	public String getBroadcast_id() {
		return broadcast_id;
	}

	public String getBroadcast_content() {
		return broadcast_content;
	}

	public String getBroadcast_nickname() {
		return broadcast_nickname;
	}

	public String getBroadcast_avatar() {
		return broadcast_avatar;
	}

	public String getBroadcast_pub_time() {
		return broadcast_pub_time;
	}

	public String getBroadcast_img_count() {
		return broadcast_img_count;
	}

	public String getBroadcast_img_1_small() {
		return broadcast_img_1_small;
	}

	public ArrayList<String> getBroadcast_imgs() {
		return broadcast_imgs;
	}
}
