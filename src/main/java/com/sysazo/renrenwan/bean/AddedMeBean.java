package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 参与成员列表：/leader/member/list 的返回 {status, total, data}. Status "0" means success.
 * Read by JoindeMemberbActivity and CommunityJoinPeopleActivity.
 */
public class AddedMeBean {
	private String status;// 0成功
	/**
	 * int, so a missing total reads as 0.
	 */
	private int total;// 成员总数
	/**
	 * Null when the reply has no data key; check it before iterating.
	 */
	private ArrayList<AddManBean> data;// 成员列表

	public String getStatus() {
		return status;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList<AddManBean> getData() {
		return data;
	}
}
