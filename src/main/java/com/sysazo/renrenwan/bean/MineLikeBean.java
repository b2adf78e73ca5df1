package com.sysazo.renrenwan.bean;

/**
 * 喜欢：one liked product. Fields start as ""; fav_num is text because it is shown with setText.
 */
public class MineLikeBean {
	/**
	 * The initial "" keeps getters non-null when a key is missing.
	 */
	private String product_id = "";// 产品id
	private String product_name = "";// 产品名
	/**
	 * The price is text; parse it before any arithmetic.
	 */
	private String product_price = "";// 价格
	private String product_img_1 = "";// 产品图片
	private String fav_num = "";// 喜欢数
	/**
	 * sales_uid, sales_uname and service_avatar describe the merchant, not the product.
	 */
	private String sales_uid = "";// 商户id
	private String sales_uname = "";// 商户名
	private String service_avatar = "";// 商户头像

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getProduct_price() {
		return product_price;
	}

	public String getProduct_img_1() {
		return product_img_1;
	}

	public String getFav_num() {
		return fav_num;
	}

	public String getSales_uid() {
		return sales_uid;
	}

	public String getSales_uname() {
		return sales_uname;
	}

	public String getService_avatar() {
		return service_avatar;
	}
}
