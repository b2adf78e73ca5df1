/* Stand-in for the AMap Android SDK (com.amap.api.maps): the camera changes the callers make (move centre, set or step the zoom). */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	/** Moves the centre and keeps the zoom. */
	public static CameraUpdate changeLatLng(final LatLng latLng) {
		return new CameraUpdate(new CameraUpdate.Change() {
			public CameraPosition apply(CameraPosition current) {
				return new CameraPosition(latLng, current.zoom);
			}
		});
	}

	public static CameraUpdate zoomTo(final float zoom) {
		return new CameraUpdate(new CameraUpdate.Change() {
			public CameraPosition apply(CameraPosition current) {
				return new CameraPosition(current.target, zoom);
			}
		});
	}

	public static CameraUpdate zoomIn() {
		return new CameraUpdate(new CameraUpdate.Change() {
			public CameraPosition apply(CameraPosition current) {
				return new CameraPosition(current.target, current.zoom + 1);
			}
		});
	}

	public static CameraUpdate zoomOut() {
		return new CameraUpdate(new CameraUpdate.Change() {
			public CameraPosition apply(CameraPosition current) {
				return new CameraPosition(current.target, current.zoom - 1);
			}
		});
	}
}
