/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps): the map widget. A plain FrameLayout with a
 * flat land colour (the map picture is not drawn) that owns one AMap. The camera is kept across
 * onSaveInstanceState/onCreate; onDestroy switches the location layer off and drops pending camera
 * events.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

	private static final String KEY_LAT = "amap.camera.latitude";
	private static final String KEY_LNG = "amap.camera.longitude";
	private static final String KEY_ZOOM = "amap.camera.zoom";

	private final AMap map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xF1, 0xEE, 0xE8));
		map = new AMap(this);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
			LatLng target = new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG));
			map.restoreCamera(new CameraPosition(target, savedInstanceState.getFloat(KEY_ZOOM)));
		}
	}

	// nothing is drawn, so there is nothing to pause or resume
	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
		CameraPosition camera = map.getCameraPosition();
		outState.putDouble(KEY_LAT, camera.target.latitude);
		outState.putDouble(KEY_LNG, camera.target.longitude);
		outState.putFloat(KEY_ZOOM, camera.zoom);
	}

	public void onDestroy() {
		map.destroy();
	}
}
