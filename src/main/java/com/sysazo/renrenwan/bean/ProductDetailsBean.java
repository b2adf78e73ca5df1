package com.sysazo.renrenwan.bean;

/**
 * 产品详情：product/detail 的返回 {status, info, data}; data is the product with its children.
 */
public class ProductDetailsBean {
	private String status;// 0成功
	private String info;// 失败原因
	/**
	 * Stays null when data is omitted; info holds the failure reason.
	 */
	private ProductContent data;// 产品

	public String getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public ProductContent getData() {
		return data;
	}
}
