/*
 * Carries one reply to a broadcast: who replied and to whom, the reply text and time, and the
 * target broadcast's content and image. It also holds the disabled, user and read status flags and
 * a numeric uid. Every String field starts as an empty string, so a getter returns "" rather than
 * null unless a setter was given null.
 */
package com.sysazo.renrenwan.bean;

public class BroadcastMineReply {

	private String reply_id = "";//回复的ID
	private String account_id = "";//回复用户的id
	private String nick_name = "";//回复人的名字
	private String avatar = "";//回复人的头像
	private String reply_time= "";//回复时间
	private String reply_to_account_id= "";//回复中的评论者的id
	private String reply_to_nickname= "";//回复中的评论者的名字
	private String content = "";//回复的内容
	private String broadcast_id = "";//目标广播的ID
	/**
	 * The status flags are stored as text; nothing here interprets their values.
	 */
	private String disabled = "";//是否删除
	private String user_status = "";//用户的状态
	private String read_status = "";//是否阅读
	private String broadcast_content = "";//广播内容
	private String broadcast_img = "";//广播内容图片
	/**
	 * The only numeric field, and it defaults to 0 when never set.
	 */
	private int uid = 0;//id值
	
	
	/**
	 * Accessors store and return values unchanged, with no checks.
	 */
	public String getBroadcast_id() {
		return broadcast_id;
	}
	public void setBroadcast_id(String broadcast_id) {
		this.broadcast_id = broadcast_id;
	}
	public String getDisabled() {
		return disabled;
	}
	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}
	public String getUser_status() {
		return user_status;
	}
	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}
	public String getRead_status() {
		return read_status;
	}
	public void setRead_status(String read_status) {
		this.read_status = read_status;
	}
	public String getBroadcast_content() {
		return broadcast_content;
	}
	public void setBroadcast_content(String broadcast_content) {
		this.broadcast_content = broadcast_content;
	}
	public String getBroadcast_img() {
		return broadcast_img;
	}
	public void setBroadcast_img(String broadcast_img) {
		this.broadcast_img = broadcast_img;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getReply_id() {
		return reply_id;
	}
	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}
	public String getAccount_id() {
		return account_id;
	}
	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getReply_time() {
		return reply_time;
	}
	public void setReply_time(String reply_time) {
		this.reply_time = reply_time;
	}
	public String getReply_to_account_id() {
		return reply_to_account_id;
	}
	public void setReply_to_account_id(String reply_to_account_id) {
		this.reply_to_account_id = reply_to_account_id;
	}
	public String getReply_to_nickname() {
		return reply_to_nickname;
	}
	public void setReply_to_nickname(String reply_to_nickname) {
		this.reply_to_nickname = reply_to_nickname;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	
	
}
