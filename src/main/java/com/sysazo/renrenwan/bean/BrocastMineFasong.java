/*
 * Carries one broadcast of the user's own: its id, publish time, text, small image and audit
 * state. Every field starts as an empty string, so the getters return "" instead of null until
 * they are set.
 */
package com.sysazo.renrenwan.bean;

public class BrocastMineFasong {
	private String broadcast_id = "";
	private String pub_time = "";
	private String content = "";
	private String img_1_small = "";
	/**
	 * The audit state is stored as text; no values are interpreted here.
	 */
	private String audit = "";
	
	public String getBroadcast_id() {
		return broadcast_id;
	}
	public void setBroadcast_id(String broadcast_id) {
		this.broadcast_id = broadcast_id;
	}
	public String getPub_time() {
		return pub_time;
	}
	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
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
	public String getAudit() {
		return audit;
	}
	public void setAudit(String audit) {
		this.audit = audit;
	}
	
	
	
	
	
}
