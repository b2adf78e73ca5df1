/*
 * Joined-group list reply; status is text compared with "0", and data is null when the reply holds
 * no list.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 已加入的玩家群：/community/join/allcommunity 的返回 {status, data}.
 */
public class CommunityMessageQueueListBean {
	private String status;// 0成功
	private ArrayList<CommunityMessageQueueBean> data;// 群列表

	public String getStatus() {
		return status;
	}

	public ArrayList<CommunityMessageQueueBean> getData() {
		return data;
	}
}
