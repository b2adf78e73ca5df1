package com.sysazo.renrenwan.bean;

/**
 * 咨询：one question and its reply. Fields start as ""; a reply_time of "0" means not replied yet.
 */
public class ConsultBean {
	/**
	 * The initial "" keeps getters non-null when a key is missing, so text views can show them
	 * directly.
	 */
	private String account_id = "";// 提问用户id
	private String nick_name = "";// 提问用户昵称
	private String avatar = "";// 头像
	private String question_content = "";// 问题内容
	private String pub_time = "";// 提问时间
	private String reply_user = "";// 回复人
	private String reply_content = "";// 回复内容
	/**
	 * Check this against "0" before showing reply_user and reply_content.
	 */
	private String reply_time = "";// 回复时间

	public String getAccount_id() {
		return account_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getQuestion_content() {
		return question_content;
	}

	public String getPub_time() {
		return pub_time;
	}

	public String getReply_user() {
		return reply_user;
	}

	public String getReply_content() {
		return reply_content;
	}

	public String getReply_time() {
		return reply_time;
	}
}
