package com.sysazo.renrenwan.bean;

/**
 * 子产品：one entry of ProductContent.children (and ProductContentSeck.children). A child is a product
 * of its own, with the same keys as ProductContent (product_id, product_name, sale_price,
 * leader_avatar, functional_switch, papers_num, min_buy, max_buy, use_number), so it takes them all
 * from there.
 */
public class ProductContentChildren extends ProductContent {
}
