package com.sysazo.renrenwan.bean;

/**
 * 专题：one subject cover.
 */
public class SubjectBean {
	private String cover_img;// 封面图片

	public String getCover_img() {
		return cover_img;
	}
}
