/*
 * Holds one recommendation as Gson fills it from the reply: picture, title and intro, read through
 * getters only.
 */
package com.sysazo.renrenwan.bean;

/**
 * 推荐：one recommendation.
 */
public class TuiJianBean {
	private String pic;// 图片
	private String name;// 标题
	private String intro;// 简介

	public String getPic() {
		return pic;
	}

	public String getName() {
		return name;
	}

	public String getIntro() {
		return intro;
	}
}
