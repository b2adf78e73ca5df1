/*
 * Wraps a list of HomeImage entries in one data field, which stays null until setData is called.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 首页图片实体类
 */
public class HomeImageList {

	private ArrayList<HomeImage> data;

	public ArrayList<HomeImage> getData() {
		return data;
	}

	public void setData(ArrayList<HomeImage> data) {
		this.data = data;
	}

}
