/* Stand-in for the AMap location SDK 1.x (com.amap.api.location): provider names. */
package com.amap.api.location;

public class LocationProviderProxy {
	/** network (base station / wifi) positioning */
	public static final String AMapNetwork = "lbs";
}
