/* Stand-in for the AMap Android SDK (com.amap.api.maps.model): the settings of a marker, built by chained calls. */
package com.amap.api.maps.model;

public class MarkerOptions {
	LatLng position;
	String title;
	float anchorU = 0.5f;
	float anchorV = 1.0f;
	BitmapDescriptor icon;
	boolean draggable;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}
}
