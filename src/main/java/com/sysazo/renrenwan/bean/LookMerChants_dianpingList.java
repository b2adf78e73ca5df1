/*
 * Comment list reply; status is text meaning success at "0"; data is null when the reply has no
 * list.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 点评列表：/cms/captain/comment_list 的返回 {status, data}.
 */
public class LookMerChants_dianpingList {
	private String status;// 0成功
	private ArrayList<LookMerChants_dinapingBea> data;// 点评列表

	public String getStatus() {
		return status;
	}

	public ArrayList<LookMerChants_dinapingBea> getData() {
		return data;
	}
}
