package com.sysazo.renrenwan.bean;

/**
 * 专题详情：one product in a subject.
 */
public class SubjectDetilChilder {
	private String product_id;// 产品id
	/**
	 * The keys here are name, price and list_img, not product_name, sale_price or product_image.
	 */
	private String name;// 产品名
	private String sales_uname;// 商户名
	private String price;// 价格
	private String list_img;// 图片

	public String getProduct_id() {
		return product_id;
	}

	public String getName() {
		return name;
	}

	public String getSales_uname() {
		return sales_uname;
	}

	public String getPrice() {
		return price;
	}

	public String getList_img() {
		return list_img;
	}
}
