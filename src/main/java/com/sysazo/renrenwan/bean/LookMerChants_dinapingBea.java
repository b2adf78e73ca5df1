package com.sysazo.renrenwan.bean;

/**
 * 点评：one comment on a leader or merchant. add_time is a number of seconds.
 */
public class LookMerChants_dinapingBea {
	private String avatar;// 头像
	private String nick_name;// 昵称
	private String comment_title;// 标题
	private String comment_content;// 内容
	/**
	 * Seconds, not milliseconds: multiply by 1000 for Date, e.g. 1 becomes 1000 ms.
	 */
	private long add_time;// 点评时间
	/**
	 * float, so half stars such as 3.5 survive parsing.
	 */
	private float star_level;// 星级

	public String getAvatar() {
		return avatar;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getComment_title() {
		return comment_title;
	}

	public String getComment_content() {
		return comment_content;
	}

	public long getAdd_time() {
		return add_time;
	}

	public float getStar_level() {
		return star_level;
	}
}
