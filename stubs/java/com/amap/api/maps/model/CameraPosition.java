/* Stand-in for the AMap Android SDK (com.amap.api.maps.model): the map camera, a centre and a zoom level. */
package com.amap.api.maps.model;

public class CameraPosition {
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
