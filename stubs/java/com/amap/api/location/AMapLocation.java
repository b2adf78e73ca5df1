/* Stand-in for the AMap location SDK 1.x (com.amap.api.location): a fix with the city and address it lies in. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private String city;
	private String address;

	public AMapLocation(String provider) {
		super(provider);
	}

	public String getCity() {
		return city;
	}

	void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	void setAddress(String address) {
		this.address = address;
	}
}
