/*
 * Describes one team member: avatar, team id, member id, chat id and password, user id, nickname,
 * and two separate type codes, all kept as Strings that stay null until set.
 */
package com.sysazo.renrenwan.bean;

public class JoinMeberCYBean {
	private String avatar;// 头像
	private String community_id;// 圈子ID
	private String member_id;// id
	private String ring_letter_id;// 融云id
	private String account_type;// 1团长2成员

	/**
	 * member_type and account_type are distinct fields with different code sets, and setting one
	 * never updates the other. The member_type field is declared below these accessors, which Java
	 * permits.
	 */
	public String getMember_type() {
		return member_type;
	}

	public void setMember_type(String member_type) {
		this.member_type = member_type;
	}

	private String member_type;// 1团长2成员3其他4房东

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public String getRing_letter_id() {
		return ring_letter_id;
	}

	public void setRing_letter_id(String ring_letter_id) {
		this.ring_letter_id = ring_letter_id;
	}

	public String getAccount_type() {
		return account_type;
	}

	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}

	/**
	 * member_id and uid are separate fields; nothing here links one to the other.
	 */
	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	private String ring_letter_passwd;// 融云密码
	private String uid;// 用户id
	private String nick_name;// 昵称

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRing_letter_passwd() {
		return ring_letter_passwd;
	}

	public void setRing_letter_passwd(String ring_letter_passwd) {
		this.ring_letter_passwd = ring_letter_passwd;
	}

}
