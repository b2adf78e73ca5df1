package com.sysazo.renrenwan.bean;

/**
 * 参与成员：one member of a task.
 */
public class AddManBean {
	/**
	 * No initial values, so a key missing from the reply leaves null.
	 */
	private String avatar;// 头像
	private String member_name;// 成员名

	public String getAvatar() {
		return avatar;
	}

	public String getMember_name() {
		return member_name;
	}
}
