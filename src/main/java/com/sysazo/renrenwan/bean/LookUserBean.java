/*
 * Holds one broadcast's summary: id, publish time, praise, reply and product counts, text and
 * thumbnail. Every field starts as an empty string, so getters return "" rather than null until a
 * setter stores some other value, which may itself be null.
 */
package com.sysazo.renrenwan.bean;

/**
 * The counts are Strings; the default "" makes Integer.parseInt throw NumberFormatException, so an
 * unset count must be handled before parsing.
 */
public class LookUserBean {
	private String broadcast_id = "";// 广播id
	private String pub_time = "";// 广播发布时间
	private String praise_count = "";// 广播点赞数
	private String reply_count = "";// 广播回复
	private String product_count = "";// 广播商品数量
	private String content = "";// 广播内容
	private String img_1_small = "";// 广播缩略图

	public String getBroadcast_id() {
		return broadcast_id;
	}

	/**
	 * Stores the argument as given, so passing null replaces the "" default with null.
	 */
	public void setBroadcast_id(String broadcast_id) {
		this.broadcast_id = broadcast_id;
	}

	public String getPub_time() {
		return pub_time;
	}

	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
	}

	public String getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}

	public String getReply_count() {
		return reply_count;
	}

	public void setReply_count(String reply_count) {
		this.reply_count = reply_count;
	}

	public String getProduct_count() {
		return product_count;
	}

	public void setProduct_count(String product_count) {
		this.product_count = product_count;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg_1_small() {
		return img_1_small;
	}

	public void setImg_1_small(String img_1_small) {
		this.img_1_small = img_1_small;
	}

}
