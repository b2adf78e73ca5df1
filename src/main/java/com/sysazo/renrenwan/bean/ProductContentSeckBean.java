package com.sysazo.renrenwan.bean;

/**
 * 秒杀产品详情：product/seckill/detail 的返回 {status, info, data}.
 */
public class ProductContentSeckBean {
	private String status;// 0成功
	private String info;// 提示信息
	/**
	 * One object; null when the reply omits data, so check status first.
	 */
	private ProductContentSeck data;// 秒杀产品

	public String getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public ProductContentSeck getData() {
		return data;
	}
}
