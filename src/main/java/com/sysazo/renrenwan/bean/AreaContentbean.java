/*
 * Carries one product's data: its id, name, short title and image, its coordinates, its city and
 * district ids, a length, sales and price, and its category name. Every accessor stores or returns
 * the field as given, without checks or conversion.
 */
package com.sysazo.renrenwan.bean;

public class AreaContentbean {

	private String product_id;

	private String product_name;

	private String product_short_title;

	private String product_image;

	/**
	 * Coordinates are doubles that default to 0.0, so a product whose coordinates were never set
	 * reads as 0,0.
	 */
	private double east_longitude;

	private double north_latitude;

	private String city_id;

	private String district_id;

	/**
	 * Kept as text, as are the sales and price fields below; callers must parse these values
	 * before doing arithmetic with them.
	 */
	private String length;

	private String sales_quantity;

	private String sale_price;

	private String cat_name;

	/**
	 * The String fields start as null, so the getters return null until the matching setter runs.
	 */
	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_short_title() {
		return product_short_title;
	}

	public void setProduct_short_title(String product_short_title) {
		this.product_short_title = product_short_title;
	}

	public String getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}

	public double getEast_longitude() {
		return east_longitude;
	}

	public void setEast_longitude(double east_longitude) {
		this.east_longitude = east_longitude;
	}

	public double getNorth_latitude() {
		return north_latitude;
	}

	public void setNorth_latitude(double north_latitude) {
		this.north_latitude = north_latitude;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getSales_quantity() {
		return sales_quantity;
	}

	public void setSales_quantity(String sales_quantity) {
		this.sales_quantity = sales_quantity;
	}

	public String getSale_price() {
		return sale_price;
	}

	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

}
