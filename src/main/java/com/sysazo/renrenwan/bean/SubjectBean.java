/*
 * One subject cover: id, name and image address, all text and read-only here, since no setters
 * exist.
 */
package com.sysazo.renrenwan.bean;

/**
 * 专题：one subject cover.
 */
public class SubjectBean {
	private String subject_id;// 专题id
	private String subject_name;// 专题名
	private String cover_img;// 封面图片

	public String getSubject_id() {
		return subject_id;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public String getCover_img() {
		return cover_img;
	}
}
