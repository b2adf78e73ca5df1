/*
 * Holds one task a leader published: theme, product ids and one product's id, thumbnail and sales,
 * two co-leader names, departure time, meeting place, creation time, stock figures and two status
 * codes. Besides plain accessors it overrides toString to print every field on one line.
 */
package com.sysazo.renrenwan.bean;

/**
 * status and task_status are independent codes; setting one never changes the other, so a task can
 * be departed in one and still under review in the other.
 */
public class LeaderTaskBean {

	private String task_id;// 任务id
	private String task_theme;// 任务主题
	private String product_ids;// 商品
	private String tour_leader_name_one;// 同发团长1
	private String tour_leader_name_two;// 同发团长2
	private String starting_time;// 发车时间
	private String set_place;// 集合地点
	private String create_time;// 创建时间
	private String left_stock;// 剩余库存
	private String total_stock;// 总库存
	private String status;// 任务状态 0未发车，1已发车
	private String product_id;// 商品ID
	private String image;// 商品缩略图
	private String sale_quantity;// 销售数量
	// 任务审核状态:-1拒绝 0处理中  1全部通过
	private String task_status;
	
	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public String getTask_theme() {
		return task_theme;
	}

	public void setTask_theme(String task_theme) {
		this.task_theme = task_theme;
	}

	/**
	 * product_ids and product_id are separate fields; nothing here splits product_ids or checks
	 * that product_id appears in it.
	 */
	public String getProduct_ids() {
		return product_ids;
	}

	public void setProduct_ids(String product_ids) {
		this.product_ids = product_ids;
	}

	public String getTour_leader_name_one() {
		return tour_leader_name_one;
	}

	public void setTour_leader_name_one(String tour_leader_name_one) {
		this.tour_leader_name_one = tour_leader_name_one;
	}

	public String getTour_leader_name_two() {
		return tour_leader_name_two;
	}

	public void setTour_leader_name_two(String tour_leader_name_two) {
		this.tour_leader_name_two = tour_leader_name_two;
	}

	public String getStarting_time() {
		return starting_time;
	}

	public void setStarting_time(String starting_time) {
		this.starting_time = starting_time;
	}

	public String getTask_status() {
		return task_status;
	}

	public void setTask_status(String task_status) {
		this.task_status = task_status;
	}

	public String getSet_place() {
		return set_place;
	}

	public void setSet_place(String set_place) {
		this.set_place = set_place;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	/**
	 * left_stock, total_stock and sale_quantity are independent strings. Total "20" and left "5"
	 * imply 15 taken only if a caller parses and subtracts them, and sale_quantity is not updated
	 * to match.
	 */
	public String getLeft_stock() {
		return left_stock;
	}

	public void setLeft_stock(String left_stock) {
		this.left_stock = left_stock;
	}

	public String getTotal_stock() {
		return total_stock;
	}

	public void setTotal_stock(String total_stock) {
		this.total_stock = total_stock;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSale_quantity() {
		return sale_quantity;
	}

	public void setSale_quantity(String sale_quantity) {
		this.sale_quantity = sale_quantity;
	}

	/**
	 * String concatenation prints unset fields as the text "null", e.g. "image=null". The fields
	 * appear in a fixed order that puts task_status after starting_time rather than in declaration
	 * order.
	 */
	@Override
	public String toString() {
		return "LeaderTaskBean [task_id=" + task_id + ", task_theme="
				+ task_theme + ", product_ids=" + product_ids
				+ ", tour_leader_name_one=" + tour_leader_name_one
				+ ", tour_leader_name_two=" + tour_leader_name_two
				+ ", starting_time=" + starting_time + ", task_status="
				+ task_status + ", set_place=" + set_place + ", create_time="
				+ create_time + ", left_stock=" + left_stock + ", total_stock="
				+ total_stock + ", status=" + status + ", product_id="
				+ product_id + ", image=" + image + ", sale_quantity="
				+ sale_quantity + "]";
	}

}
