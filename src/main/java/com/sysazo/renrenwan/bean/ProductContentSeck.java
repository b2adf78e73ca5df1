/*
 * Holds one product record whose descriptive fields largely match ProductContent, plus
 * seckill_price, start_time, end_time, time, status, seckill_id and three stock fields. Each field
 * has its own getter and setter with no logic tying fields together, so calls may come in any
 * order. Some names and types differ from ProductContent: product_img_1 to 3 in place of
 * product_new_img_1 to 3, product_type as a String rather than an int, so copying between the two
 * needs field-by-field mapping. There is no toString override, so printing an instance gives
 * Object's class-name-and-hash form.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

public class ProductContentSeck {
	private String sales_promotion_intro = "";
	private String product_id="";
	private String product_image="";
	private String product_img_1="";
	private String product_img_2="";
	private String product_img_3="";
	private String product_name="";
	private String sale_price="";
	private String sales_uid="";
	private String service_mobile="";
	private String service_avatar="";
	private String sales_uname="";
	private String ship_way="";
	private String type="";
	/**
	 * These arrays have no initialiser and are null until set; the getters return them without
	 * copying.
	 */
	private String[] cost_inclusive;
	private String[] cost_exclusive;
	private String[] process;
	private String indate="";
	private String[] prompt;
	private String product_detail="";
	private String[] sight_pos;
	private String[] sight_bus;
	private String[] sight_drive;
	/**
	 * Coordinates are text with no initialiser, so they read null when unset.
	 */
	private String north_latitude;
	private String east_longitude;
	private String fun_days="";
	private String use_number="";
	private int functional_switch;
	/**
	 * Kept as a String that starts empty, where ProductContent uses an int.
	 */
	private String product_type="";
	private String marketable;
	private int papers_num;
	/**
	 * Declared with its accessors in the middle of the field list; as an int it reads 0 when
	 * unset.
	 */
	private int total_stock;//普通商品库存
	public int getTotal_stock() {
		return total_stock;
	}
	public void setTotal_stock(int total_stock) {
		this.total_stock = total_stock;
	}
	/**
	 * Both prices are Strings that start empty, so comparing seckill_price with sale_price needs
	 * parsing first.
	 */
	private String seckill_price="";//秒杀价格
	private String cat_id="";
	private String site_id="";
	/**
	 * start_time, end_time and time are longs that default to 0; no code here compares them, so
	 * any check for whether time falls between start and end is done elsewhere.
	 */
	private long start_time;
	private long end_time;
	/**
	 * status has no initialiser and stays null until set.
	 */
	private String status;
	/**
	 * freezing_stock is a String while left_stock and total_stock are ints, so arithmetic across
	 * them needs a parse of freezing_stock first.
	 */
	private String freezing_stock;
	private int left_stock;
	private long time;
	private String seckill_id;
	
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getSeckill_id() {
		return seckill_id;
	}
	public void setSeckill_id(String seckill_id) {
		this.seckill_id = seckill_id;
	}
	
	public String getSeckill_price() {
		return seckill_price;
	}
	public void setSeckill_price(String seckill_price) {
		this.seckill_price = seckill_price;
	}
	/**
	 * Starts null; the getter and setter share the list reference with the caller.
	 */
	private ArrayList<ProductContentChildren> children;
	public long getStart_time() {
		return start_time;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}
	public long getEnd_time() {
		return end_time;
	}
	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getFreezing_stock() {
		return freezing_stock;
	}
	public void setFreezing_stock(String freezing_stock) {
		this.freezing_stock = freezing_stock;
	}
	public int getLeft_stock() {
		return left_stock;
	}
	public void setLeft_stock(int left_stock) {
		this.left_stock = left_stock;
	}
	public String getSales_promotion_intro() {
		return sales_promotion_intro;
	}
	public void setSales_promotion_intro(String sales_promotion_intro) {
		this.sales_promotion_intro = sales_promotion_intro;
	}
	public String getCat_id() {
		return cat_id;
	}
	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}
	public String getSite_id() {
		return site_id;
	}
	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}
	public String getSales_uid() {
		return sales_uid;
	}
	public void setSales_uid(String sales_uid) {
		this.sales_uid = sales_uid;
	}
	public int getPapers_num() {
		return papers_num;
	}
	public void setPapers_num(int papers_num) {
		this.papers_num = papers_num;
	}
	public String getMarketable() {
		return marketable;
	}
	public void setMarketable(String marketable) {
		this.marketable = marketable;
	}
	public String getSale_price() {
		return sale_price;
	}
	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}
	public String[] getSight_bus() {
		return sight_bus;
	}
	public void setSight_bus(String[] sight_bus) {
		this.sight_bus = sight_bus;
	}
	public String[] getSight_drive() {
		return sight_drive;
	}
	public void setSight_drive(String[] sight_drive) {
		this.sight_drive = sight_drive;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getProduct_image() {
		return product_image;
	}
	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}
	public String getProduct_img_1() {
		return product_img_1;
	}
	public void setProduct_img_1(String product_img_1) {
		this.product_img_1 = product_img_1;
	}
	public String getProduct_img_2() {
		return product_img_2;
	}
	public void setProduct_img_2(String product_img_2) {
		this.product_img_2 = product_img_2;
	}
	public String getProduct_img_3() {
		return product_img_3;
	}
	public void setProduct_img_3(String product_img_3) {
		this.product_img_3 = product_img_3;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getService_mobile() {
		return service_mobile;
	}
	public void setService_mobile(String service_mobile) {
		this.service_mobile = service_mobile;
	}
	public String getService_avatar() {
		return service_avatar;
	}
	public void setService_avatar(String service_avatar) {
		this.service_avatar = service_avatar;
	}
	public String getSales_uname() {
		return sales_uname;
	}
	public void setSales_uname(String sales_uname) {
		this.sales_uname = sales_uname;
	}
	public String getShip_way() {
		return ship_way;
	}
	public void setShip_way(String ship_way) {
		this.ship_way = ship_way;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String[] getCost_inclusive() {
		return cost_inclusive;
	}
	public void setCost_inclusive(String[] cost_inclusive) {
		this.cost_inclusive = cost_inclusive;
	}
	public String[] getCost_exclusive() {
		return cost_exclusive;
	}
	public void setCost_exclusive(String[] cost_exclusive) {
		this.cost_exclusive = cost_exclusive;
	}
	public String[] getProcess() {
		return process;
	}
	public void setProcess(String[] process) {
		this.process = process;
	}
	public String getIndate() {
		return indate;
	}
	public void setIndate(String indate) {
		this.indate = indate;
	}
	public String[] getPrompt() {
		return prompt;
	}
	public void setPrompt(String[] prompt) {
		this.prompt = prompt;
	}
	public String getProduct_detail() {
		return product_detail;
	}
	public void setProduct_detail(String product_detail) {
		this.product_detail = product_detail;
	}
	public String[] getSight_pos() {
		return sight_pos;
	}
	public void setSight_pos(String[] sight_pos) {
		this.sight_pos = sight_pos;
	}
	public String getNorth_latitude() {
		return north_latitude;
	}
	public void setNorth_latitude(String north_latitude) {
		this.north_latitude = north_latitude;
	}
	public String getEast_longitude() {
		return east_longitude;
	}
	public void setEast_longitude(String east_longitude) {
		this.east_longitude = east_longitude;
	}
	public String getFun_days() {
		return fun_days;
	}
	public void setFun_days(String fun_days) {
		this.fun_days = fun_days;
	}
	public String getUse_number() {
		return use_number;
	}
	public void setUse_number(String use_number) {
		this.use_number = use_number;
	}
	public int getFunctional_switch() {
		return functional_switch;
	}
	public void setFunctional_switch(int functional_switch) {
		this.functional_switch = functional_switch;
	}
	public String getProduct_type() {
		return product_type;
	}
	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}
	public ArrayList<ProductContentChildren> getChildren() {
		return children;
	}
	public void setChildren(ArrayList<ProductContentChildren> children) {
		this.children = children;
	}
}
