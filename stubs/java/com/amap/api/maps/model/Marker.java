/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps.model): a marker placed on the map by
 * AMap.addMarker. The marker keeps its own place, title, picture and visibility; removing it and
 * its info window are handled by the map that placed it.
 */
package com.amap.api.maps.model;

public abstract class Marker {
	private LatLng position;
	private final String title;
	private final BitmapDescriptor icon;
	private boolean visible = true;

	protected Marker(MarkerOptions options) {
		this.position = options.position;
		this.title = options.title;
		this.icon = options.icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** Takes the marker off its map. */
	public abstract void remove();

	/** Shows the marker's info window, built by the map's InfoWindowAdapter. */
	public abstract void showInfoWindow();

	public abstract void hideInfoWindow();

	public abstract boolean isInfoWindowShown();
}
