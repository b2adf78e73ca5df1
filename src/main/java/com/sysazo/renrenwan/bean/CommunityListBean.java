/*
 * Member list reply; status is text, and data stays null when the reply has no list.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 社区成员列表：/leader/community/member/list 的返回 {status, total, data}.
 */
public class CommunityListBean {
	private String status;// 0成功
	/**
	 * An int apart from data.size(); an absent total reads as 0.
	 */
	private int total;// 成员总数
	private ArrayList<communityitemBean> data;// 成员列表

	public String getStatus() {
		return status;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList<communityitemBean> getData() {
		return data;
	}
}
