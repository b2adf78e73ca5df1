/*
 * Stand-in for the AMap location SDK 1.x (com.amap.api.location): asks for location fixes.
 * There is no positioning device behind it. The fix comes from the system property
 * "renrenwan.location" in the form "latitude,longitude,city[,address]", e.g.
 * "39.9087,116.3975,北京市" (without an address, the city is the address). When it is set, each
 * request delivers one fix to the listener's onLocationChanged(AMapLocation), posted to the main
 * looper; when it is not set, no fix ever arrives. removeUpdates and destory drop fixes not yet
 * delivered.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

	private static final String PROPERTY = "renrenwan.location";

	private final Handler handler = new Handler(Looper.getMainLooper());
	// fixes posted but not yet delivered
	private final List<Delivery> pending = new ArrayList<Delivery>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		String setting = System.getProperty(PROPERTY);
		if (setting == null || setting.trim().length() == 0) {
			return;
		}
		String[] parts = setting.split(",", 4);
		AMapLocation location = new AMapLocation(provider);
		location.setLatitude(Double.parseDouble(parts[0].trim()));
		location.setLongitude(Double.parseDouble(parts[1].trim()));
		location.setTime(System.currentTimeMillis());
		location.setCity(parts[2].trim());
		location.setAddress(parts.length > 3 ? parts[3].trim() : parts[2].trim());
		Delivery delivery = new Delivery(listener, location);
		pending.add(delivery);
		handler.post(delivery);
	}

	/** The older name of requestLocationData. */
	public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		requestLocationData(provider, minTime, minDistance, listener);
	}

	public void removeUpdates(AMapLocationListener listener) {
		for (int i = pending.size() - 1; i >= 0; i--) {
			if (pending.get(i).listener == listener) {
				handler.removeCallbacks(pending.remove(i));
			}
		}
	}

	// SDK spelling
	public void destory() {
		for (Delivery delivery : pending) {
			handler.removeCallbacks(delivery);
		}
		pending.clear();
	}

	private class Delivery implements Runnable {
		final AMapLocationListener listener;
		final AMapLocation location;

		Delivery(AMapLocationListener listener, AMapLocation location) {
			this.listener = listener;
			this.location = location;
		}

		@Override
		public void run() {
			pending.remove(this);
			listener.onLocationChanged(location);
		}
	}
}
