package com.sysazo.renrenwan.bean;

/**
 * 秒杀产品：one flash-sale entry. Times are seconds; time is the server's now. left_stock is text and
 * status "1" means the sale is on. String fields start as "".
 */
public class SeckillingBean {
	/**
	 * String fields start as "" so getters are non-null for missing keys; the numbers default to
	 * 0.
	 */
	private String seckill_id = "";// 秒杀id
	private String product_id = "";// 产品id
	private String product_name = "";// 产品名
	private String product_img = "";// 产品图片
	private String service_avatar = "";// 商户头像
	private String sales_uname = "";// 商户名
	private String seckill_price = "";// 秒杀价格
	private String sale_price = "";// 原价
	private int total_stock;// 总库存
	/**
	 * left_stock is text while total_stock is an int; parse left_stock before comparing the two.
	 */
	private String left_stock = "";// 剩余库存
	/**
	 * All three times are seconds. Count down from time, not the device clock: end_time 1000 and
	 * time 400 leave 600 s.
	 */
	private long start_time;// 开始时间
	private long end_time;// 结束时间
	private long time;// 服务器当前时间
	/**
	 * Compare with equals("1") for a running sale; "" is the default for a missing key.
	 */
	private String status = "";// 状态

	public String getSeckill_id() {
		return seckill_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getProduct_img() {
		return product_img;
	}

	public String getService_avatar() {
		return service_avatar;
	}

	public String getSales_uname() {
		return sales_uname;
	}

	public String getSeckill_price() {
		return seckill_price;
	}

	public String getSale_price() {
		return sale_price;
	}

	public int getTotal_stock() {
		return total_stock;
	}

	public String getLeft_stock() {
		return left_stock;
	}

	public long getStart_time() {
		return start_time;
	}

	public long getEnd_time() {
		return end_time;
	}

	public long getTime() {
		return time;
	}

	public String getStatus() {
		return status;
	}
}
