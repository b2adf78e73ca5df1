package com.sysazo.renrenwan.bean;

/**
 * 行程信息：one entry of ProductContent.bt_travel. Nothing in the app reads its fields yet, so it
 * holds none; Gson skips the entry's keys.
 */
public class BusTimeBean {
}
