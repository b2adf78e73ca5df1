package com.sysazo.renrenwan.bean;

/**
 * 提交订单的返回 {status, info, data: {order_id}}.
 */
public class SubmitOrderBean {
	private String status;// 0成功
	private String info;// 失败原因
	private Order data;// 新订单

	public String getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public Order getData() {
		return data;
	}

	/**
	 * The nested data object; order_id must stay the JSON key name.
	 */
	public static class Order {
		private String order_id;// 订单号

		public String getOrder_id() {
			return order_id;
		}
	}
}
