package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 社区参加的人员列表：/leader/member/list 的返回 {status, total, data}, as AddedMeBean reads it, with its
 * entries as CommunityJoinPeopleBean for CommunityJoinPeopleActivity and its adapter.
 */
public class CommunityJoinPeopleListBean {
	private String status;// 0成功
	private int total;// 成员总数
	private ArrayList<CommunityJoinPeopleBean> data;// 成员列表

	public String getStatus() {
		return status;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList<CommunityJoinPeopleBean> getData() {
		return data;
	}
}
