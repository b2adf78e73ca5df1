package com.sysazo.renrenwan.bean;

/**
 * 区县：one entry of CityAll.district. Nothing in the app reads its fields yet, so it holds none.
 */
public class DistrictBean {
}
