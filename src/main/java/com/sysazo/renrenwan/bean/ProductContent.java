/*
 * Holds one product record as a flat set of private fields, each with a public getter and setter,
 * plus a toString that prints the fields in declaration order. Only toString reads more than one
 * field, so calls can come in any order and the only shared state is the instance itself. Most
 * Strings start as an empty string and the ints as zero, but the arrays, the lists and several
 * Strings start null, so callers see both empty and null for unset values. Array and list
 * references pass straight through the getters and setters, so the bean and its caller share the
 * same objects.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * No constructor is declared, so an instance starts with the field initialisers below and is then
 * filled one setter at a time.
 */
public class ProductContent {
    /**
     * This initialiser and the others set to "" mean the getter returns an empty string, not null,
     * until a setter stores something else, including null.
     */
    private String sales_promotion_intro = "";
    private String cat_id = "";
    private String site_id = "";
    private String product_id = "";
    /**
     * A primitive int, so an unset count reads as 0 and cannot be told apart from a real zero.
     */
    private int fav_num = 0;
    private String product_image = "";
    private String product_new_img_1 = "";
    private String product_new_img_2 = "";
    private String product_new_img_3 = "";
    private String product_name = "";
    /**
     * The price is kept as text, so it must be parsed before any arithmetic, and the empty default
     * will not parse as a number.
     */
    private String sale_price = "";
    private String sales_uid = "";
    private String service_mobile = "";
    private String service_avatar = "";
    private String sales_uname = "";
    private String ship_way = "";
    private String type = "";
    /**
     * This array and the other String[] fields below have no initialiser and stay null until set,
     * so loops over them need a null check first.
     */
    private String[] cost_inclusive;
    private String[] cost_exclusive;
    private String[] process;
    private String indate = "";
    private String[] prompt;
    private String product_detail = "";
    private String[] sight_pos;
    private String[] sight_bus;
    private String[] sight_drive;
    /**
     * Unlike most of the Strings above, the two coordinate fields have no initialiser and default
     * to null; they are also text, so they must be parsed before use as numbers.
     */
    private String north_latitude;
    private String east_longitude;
    private String fun_days = "";
    private String use_number = "";
    /**
     * functional_switch and product_type are primitive ints and read as 0 when unset.
     */
    private int functional_switch;
    private int product_type;
    /**
     * marketable has no initialiser and defaults to null.
     */
    private String marketable;
    private int papers_num;
    /**
     * min_buy and max_buy are stored independently; no code here checks that min_buy is at most
     * max_buy or that either is above zero.
     */
    private int min_buy;// 最少购买人数
    private int max_buy;// 最多购买人数
    /**
     * The virtual and real counts are separate fields; neither is derived from the other and no
     * code here adds them together.
     */
    private int virtual_sales_count;// 虚拟销售数量
    private int real_sales_count;// 真实销售数量
    private String bts_name = "";// 购团 名称
    private String bt_starting_time = "";// 出行时间
    private String bt_starting_addr = "";// 出发地址
    private String bt_tips = "";// 备注
    private String bt_keywords = "";// 关键字
    /**
     * This list and the other ArrayList fields start null; a caller who sets one keeps the same
     * list object, so later changes to that list show up here.
     */
    private ArrayList<BusTimeBean> bt_travel;// 行程信息
    private String fee_explain;// 费用说明
    /**
     * Held as a String while the join counts below are ints, so comparing them needs a parse
     * first, e.g. Integer.parseInt("5") against bt_join_num 3.
     */
    private String bt_least_num;// 成团人数
    private int bt_join_num;// 参团人数
    private int bt_join_groupnum;// 参团个数
    /**
     * The accommodation image fields have no initialiser and stay null, unlike the product image
     * fields above, which start as "".
     */
    private String accommodation_pic_one;// 住宿图片一
    private String accommodation_pic_two;// 住宿图片二
    private ArrayList<ProductContentGrounpBena> bt_recent_group;// 最近组团订单
    private String service_uname;
    private String cat_name;
    private ArrayList<BustourBean> bts_starting_info;
    private ArrayList<ProductContentChildren> children;
    /**
     * leader_id and leader_avatar are the only fields that toString leaves out.
     */
    private String leader_id;

    public String getLeader_id() {
        return leader_id;
    }

    public void setLeader_id(String leader_id) {
        this.leader_id = leader_id;
    }

    public ArrayList<BustourBean> getBts_starting_info() {
        return bts_starting_info;
    }

    public void setBts_starting_info(ArrayList<BustourBean> bts_starting_info) {
        this.bts_starting_info = bts_starting_info;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getService_uname() {
        return service_uname;
    }

    public void setService_uname(String service_uname) {
        this.service_uname = service_uname;
    }

    /**
     * Declared among the methods rather than with the other fields; it starts null like leader_id.
     */
    private String leader_avatar;

    public String getLeader_avatar() {
        return leader_avatar;
    }

    public void setLeader_avatar(String leader_avatar) {
        this.leader_avatar = leader_avatar;
    }

    /**
     * Returns the stored list itself, so a caller's add or remove changes this bean's contents.
     */
    public ArrayList<ProductContentGrounpBena> getBt_recent_group() {
        return bt_recent_group;
    }

    /**
     * Stores the reference as given; passing null clears the field.
     */
    public void setBt_recent_group(ArrayList<ProductContentGrounpBena> bt_recent_group) {
        this.bt_recent_group = bt_recent_group;
    }

    public String getAccommodation_pic_one() {
        return accommodation_pic_one;
    }

    public void setAccommodation_pic_one(String accommodation_pic_one) {
        this.accommodation_pic_one = accommodation_pic_one;
    }

    public String getAccommodation_pic_two() {
        return accommodation_pic_two;
    }

    public void setAccommodation_pic_two(String accommodation_pic_two) {
        this.accommodation_pic_two = accommodation_pic_two;
    }

    public int getBt_join_num() {
        return bt_join_num;
    }

    public void setBt_join_num(int bt_join_num) {
        this.bt_join_num = bt_join_num;
    }

    public int getBt_join_groupnum() {
        return bt_join_groupnum;
    }

    public void setBt_join_groupnum(int bt_join_groupnum) {
        this.bt_join_groupnum = bt_join_groupnum;
    }

    public String getBt_least_num() {
        return bt_least_num;
    }

    public void setBt_least_num(String bt_least_num) {
        this.bt_least_num = bt_least_num;
    }

    public int getVirtual_sales_count() {
        return virtual_sales_count;
    }

    public void setVirtual_sales_count(int virtual_sales_count) {
        this.virtual_sales_count = virtual_sales_count;
    }

    public int getReal_sales_count() {
        return real_sales_count;
    }

    public void setReal_sales_count(int real_sales_count) {
        this.real_sales_count = real_sales_count;
    }

    public String getFee_explain() {
        return fee_explain;
    }

    public void setFee_explain(String fee_explain) {
        this.fee_explain = fee_explain;
    }

    public String getBts_name() {
        return bts_name;
    }

    public void setBts_name(String bts_name) {
        this.bts_name = bts_name;
    }

    public String getBt_starting_time() {
        return bt_starting_time;
    }

    public void setBt_starting_time(String bt_starting_time) {
        this.bt_starting_time = bt_starting_time;
    }

    public String getBt_starting_addr() {
        return bt_starting_addr;
    }

    public void setBt_starting_addr(String bt_starting_addr) {
        this.bt_starting_addr = bt_starting_addr;
    }

    public String getBt_tips() {
        return bt_tips;
    }

    public void setBt_tips(String bt_tips) {
        this.bt_tips = bt_tips;
    }

    public String getBt_keywords() {
        return bt_keywords;
    }

    public void setBt_keywords(String bt_keywords) {
        this.bt_keywords = bt_keywords;
    }

    public ArrayList<BusTimeBean> getBt_travel() {
        return bt_travel;
    }

    public void setBt_travel(ArrayList<BusTimeBean> bt_travel) {
        this.bt_travel = bt_travel;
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

    public int getMin_buy() {
        return min_buy;
    }

    public void setMin_buy(int min_buy) {
        this.min_buy = min_buy;
    }

    public int getMax_buy() {
        return max_buy;
    }

    public void setMax_buy(int max_buy) {
        this.max_buy = max_buy;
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

    /**
     * Arrays are handed out directly, so writing to an element of the returned array changes the
     * bean.
     */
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

    public int getFav_num() {
        return fav_num;
    }

    public void setFav_num(int fav_num) {
        this.fav_num = fav_num;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_new_img_1() {
        return product_new_img_1;
    }

    public void setProduct_new_img_1(String product_new_img_1) {
        this.product_new_img_1 = product_new_img_1;
    }

    public String getProduct_new_img_2() {
        return product_new_img_2;
    }

    public void setProduct_new_img_2(String product_new_img_2) {
        this.product_new_img_2 = product_new_img_2;
    }

    public String getProduct_new_img_3() {
        return product_new_img_3;
    }

    public void setProduct_new_img_3(String product_new_img_3) {
        this.product_new_img_3 = product_new_img_3;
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

    /**
     * Stores the caller's array without copying, so later changes to that array are seen here.
     */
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

    /**
     * An int here, while ProductContentSeck keeps product_type as a String, so moving the value
     * between the two classes needs a conversion.
     */
    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public ArrayList<ProductContentChildren> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ProductContentChildren> children) {
        this.children = children;
    }

    /**
     * Arrays go through Arrays.toString, so {"a","b"} prints as "[a, b]" and a null array as
     * "null"; lists use ArrayList.toString, which prints each element's own toString; null Strings
     * print as "null".
     */
    @Override
    public String toString() {
        return "ProductContent [sales_promotion_intro="
                + sales_promotion_intro + ", cat_id=" + cat_id + ", site_id="
                + site_id + ", product_id=" + product_id + ", fav_num="
                + fav_num + ", product_image=" + product_image
                + ", product_new_img_1=" + product_new_img_1
                + ", product_new_img_2=" + product_new_img_2
                + ", product_new_img_3=" + product_new_img_3
                + ", product_name=" + product_name + ", sale_price="
                + sale_price + ", sales_uid=" + sales_uid
                + ", service_mobile=" + service_mobile + ", service_avatar="
                + service_avatar + ", sales_uname=" + sales_uname
                + ", ship_way=" + ship_way + ", type=" + type
                + ", cost_inclusive=" + Arrays.toString(cost_inclusive)
                + ", cost_exclusive=" + Arrays.toString(cost_exclusive)
                + ", process=" + Arrays.toString(process) + ", indate="
                + indate + ", prompt=" + Arrays.toString(prompt)
                + ", product_detail=" + product_detail + ", sight_pos="
                + Arrays.toString(sight_pos) + ", sight_bus="
                + Arrays.toString(sight_bus) + ", sight_drive="
                + Arrays.toString(sight_drive) + ", north_latitude="
                + north_latitude + ", east_longitude=" + east_longitude
                + ", fun_days=" + fun_days + ", use_number=" + use_number
                + ", functional_switch=" + functional_switch
                + ", product_type=" + product_type + ", marketable="
                + marketable + ", papers_num=" + papers_num + ", min_buy="
                + min_buy + ", max_buy=" + max_buy + ", virtual_sales_count="
                + virtual_sales_count + ", real_sales_count="
                + real_sales_count + ", bts_name=" + bts_name
                + ", bt_starting_time=" + bt_starting_time
                + ", bt_starting_addr=" + bt_starting_addr + ", bt_tips="
                + bt_tips + ", bt_keywords=" + bt_keywords + ", bt_travel="
                + bt_travel + ", fee_explain=" + fee_explain
                + ", bt_least_num=" + bt_least_num + ", bt_join_num="
                + bt_join_num + ", bt_join_groupnum=" + bt_join_groupnum
                + ", accommodation_pic_one=" + accommodation_pic_one
                + ", accommodation_pic_two=" + accommodation_pic_two
                + ", bt_recent_group=" + bt_recent_group + ", service_uname="
                + service_uname + ", cat_name=" + cat_name
                + ", bts_starting_info=" + bts_starting_info + ", children="
                + children + "]";
    }

}
