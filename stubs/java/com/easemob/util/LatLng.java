/* Stand-in for the Easemob chat SDK 2.x (com.easemob.util): a latitude/longitude pair. */
package com.easemob.util;

public class LatLng {

	public double latitude;
	public double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
