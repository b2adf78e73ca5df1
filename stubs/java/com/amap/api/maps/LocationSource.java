/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps): where the map's location layer gets its
 * fixes. The map calls activate when the layer is switched on and deactivate when it is switched
 * off or the map is destroyed; the source passes each fix to the listener it was given.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
