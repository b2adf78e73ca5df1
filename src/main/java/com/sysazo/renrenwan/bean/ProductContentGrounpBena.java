package com.sysazo.renrenwan.bean;

/**
 * 最近组团订单：one entry of ProductContent.bt_recent_group. Nothing in the app reads its fields yet, so it
 * holds none; Gson skips the entry's keys.
 */
public class ProductContentGrounpBena {
}
