package com.sysazo.renrenwan.bean;

/**
 * 城市：one entry of CityAll.citys. Nothing in the app reads its fields yet, so it holds none.
 */
public class CitysBean {
}
