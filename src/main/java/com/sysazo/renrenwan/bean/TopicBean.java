package com.sysazo.renrenwan.bean;

/**
 * 专题列表：one topic banner.
 */
public class TopicBean {
	private String advert_pic;// 图片

	public String getAdvert_pic() {
		return advert_pic;
	}
}
