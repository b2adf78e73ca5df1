package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 专题列表：subject/list 的返回 {status, data, topic}: the site's subjects and its topic banners.
 */
public class SubjectListBean {
	/**
	 * Kept as a string; success is the text "0".
	 */
	private String status;// 0成功
	/**
	 * Field names are the reply's JSON keys; renaming one leaves it unset after parsing.
	 */
	private ArrayList<SubjectBean> data;// 专题
	private ArrayList<TopicBean> topic;// 专题横幅

	public String getStatus() {
		return status;
	}

	public ArrayList<SubjectBean> getData() {
		return data;
	}

	public ArrayList<TopicBean> getTopic() {
		return topic;
	}
}
