package com.sysazo.renrenwan.bean;

/**
 * 首页轮播图：one advert. type picks what a tap opens.
 */
public class HomeImage {
	private String item_id;// 产品或专题id
	/**
	 * item_id is read as a product id or a subject id, depending on type.
	 */
	private String type;// 类型
	private String title;// 标题
	private String advert_img;// 图片地址

	public String getItem_id() {
		return item_id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getAdvert_img() {
		return advert_img;
	}
}
