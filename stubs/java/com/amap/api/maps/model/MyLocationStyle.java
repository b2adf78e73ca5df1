/* Stand-in for the AMap Android SDK (com.amap.api.maps.model): how the own-location dot and its accuracy circle look. */
package com.amap.api.maps.model;

public class MyLocationStyle {
	private BitmapDescriptor myLocationIcon;
	private int strokeColor;
	private int radiusFillColor;
	private float strokeWidth;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.myLocationIcon = icon;
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		this.radiusFillColor = color;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}
}
