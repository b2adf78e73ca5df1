package com.sysazo.renrenwan.bean;

/**
 * 专题列表：one topic banner, opening its subject.
 */
public class TopicBean {
	/**
	 * Snake-case names are the JSON keys; renaming leaves the field unset.
	 */
	private String subject_id;// 专题id
	private String subject_name;// 专题名
	private String advert_pic;// 图片

	public String getSubject_id() {
		return subject_id;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public String getAdvert_pic() {
		return advert_pic;
	}
}
