/*
 * Login data: token, user id, chat account and password and avatar, all text.
 */
package com.sysazo.renrenwan.bean;

/**
 * 登录信息：token, 用户id, 环信账号和密码, 头像.
 */
public class LoginBean {
	/**
	 * Every field starts as "", so a key missing from the reply leaves "" rather than null.
	 */
	private String token = "";
	private String account_id = "";// 用户id
	private String ring_letter_id = "";// 环信账号
	private String ring_letter_passwd = "";// 环信密码
	private String avatar = "";// 头像

	public String getToken() {
		return token;
	}

	public String getAccount_id() {
		return account_id;
	}

	public String getRing_letter_id() {
		return ring_letter_id;
	}

	public String getRing_letter_passwd() {
		return ring_letter_passwd;
	}

	public String getAvatar() {
		return avatar;
	}
}
