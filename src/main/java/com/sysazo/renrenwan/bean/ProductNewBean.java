package com.sysazo.renrenwan.bean;

/**
 * 首页新品：one entry of ProductNewListBean.data, handed on to HomeListAdpter. A product with the same
 * keys as ProductContent (product_id, product_name, sale_price, product_image, sales_uname,
 * service_avatar), so it takes them from there.
 */
public class ProductNewBean extends ProductContent {
}
