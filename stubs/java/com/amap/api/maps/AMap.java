/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps): the map object behind a MapView.
 * It keeps the markers, the camera and the listeners; nothing is drawn.
 * - Camera: moveCamera/animateCamera set the new CameraPosition at once (getCameraPosition shows
 *   it); the OnCameraChangeListener hears of it afterwards on the main looper, onCameraChange
 *   first, then onCameraChangeFinish (after the animation time for animateCamera). The map starts
 *   over Beijing at zoom 10; zoom stays within 3..20.
 * - getScalePerPixel: Web-Mercator metres per pixel, 156543.03392 * cos(latitude) / 2^zoom.
 * - Location layer: setMyLocationEnabled(true) activates the LocationSource; with
 *   LOCATION_TYPE_LOCATE the first fix it passes moves the camera there.
 * - For tests (no touch input): clickMarker, clickInfoWindow, clickMap play a tap; getMarkers lists
 *   the markers on the map; getInfoWindowView gives the info window being shown; a marker's
 *   BitmapDescriptor made by fromView keeps that view (getView) so its texts can be read.
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public static final int LOCATION_TYPE_LOCATE = 1;

	private static final float MIN_ZOOM = 3;
	private static final float MAX_ZOOM = 20;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	/** Only passed as null by the callers. */
	public interface CancelableCallback {
	}

	private final MapView mapView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);

	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMapClickListener mapClickListener;
	private OnCameraChangeListener cameraChangeListener;

	private Marker infoWindowMarker;
	private View infoWindowView;

	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private MyLocationStyle myLocationStyle;
	private float myLocationRotateAngle;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	private Location myLocation;
	private boolean located;

	// fixes from the LocationSource move the own-location dot
	private final LocationSource.OnLocationChangedListener locationChangedListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
			if (myLocationType == LOCATION_TYPE_LOCATE && !located) {
				located = true;
				moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
			}
		}
	};

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	// ---- markers ----

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new PlacedMarker(options);
		markers.add(marker);
		return marker;
	}

	/** Removes every marker. */
	public void clear() {
		hideInfoWindow();
		markers.clear();
	}

	/** The markers on the map, in the order they were added (hidden ones included). */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	// ---- camera ----

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		final CameraPosition position = setCamera(update);
		handler.post(new Runnable() {
			public void run() {
				if (cameraChangeListener != null) {
					cameraChangeListener.onCameraChange(position);
					cameraChangeListener.onCameraChangeFinish(position);
				}
			}
		});
	}

	public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
		final CameraPosition position = setCamera(update);
		handler.post(new Runnable() {
			public void run() {
				if (cameraChangeListener != null) {
					cameraChangeListener.onCameraChange(position);
				}
			}
		});
		handler.postDelayed(new Runnable() {
			public void run() {
				if (cameraChangeListener != null) {
					cameraChangeListener.onCameraChangeFinish(position);
				}
			}
		}, durationMs);
	}

	private CameraPosition setCamera(CameraUpdate update) {
		CameraPosition next = update.apply(camera);
		float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
		camera = new CameraPosition(next.target, zoom);
		return camera;
	}

	/** Metres on the ground per screen pixel at the camera centre. */
	public float getScalePerPixel() {
		return (float) (156543.03392 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom));
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	// ---- listeners ----

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	// ---- location layer ----

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (enabled && !myLocationEnabled && locationSource != null) {
			located = false;
			locationSource.activate(locationChangedListener);
		} else if (!enabled && myLocationEnabled && locationSource != null) {
			locationSource.deactivate();
		}
		myLocationEnabled = enabled;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public void setMyLocationRotateAngle(float angle) {
		myLocationRotateAngle = angle;
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	/** The last fix the location layer got, or null. */
	public Location getMyLocation() {
		return myLocation;
	}

	// ---- taps, played by tests ----

	/**
	 * A tap on a marker: the OnMarkerClickListener gets it first; then a marker with a title shows
	 * its info window, as in the SDK version the callers were written for (they return true and
	 * still rely on the window; the return value only keeps the SDK from centring the camera,
	 * which this stand-in does not do).
	 */
	public boolean clickMarker(Marker marker) {
		boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
		if (marker.getTitle() != null) {
			marker.showInfoWindow();
		}
		return handled;
	}

	public void clickInfoWindow(Marker marker) {
		if (infoWindowClickListener != null) {
			infoWindowClickListener.onInfoWindowClick(marker);
		}
	}

	public void clickMap(LatLng latLng) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(latLng);
		}
	}

	/** The info window being shown, or null. */
	public View getInfoWindowView() {
		return infoWindowView;
	}

	// ---- used by MapView ----

	void restoreCamera(CameraPosition position) {
		camera = position;
	}

	void destroy() {
		handler.removeCallbacksAndMessages(null);
		if (myLocationEnabled && locationSource != null) {
			locationSource.deactivate();
		}
		myLocationEnabled = false;
	}

	private void hideInfoWindow() {
		infoWindowMarker = null;
		infoWindowView = null;
	}

	// The adapter's own window first, then its contents, else the title in a plain text view.
	private void showInfoWindow(Marker marker) {
		View view = null;
		if (infoWindowAdapter != null) {
			view = infoWindowAdapter.getInfoWindow(marker);
			if (view == null) {
				view = infoWindowAdapter.getInfoContents(marker);
			}
		}
		if (view == null) {
			TextView text = new TextView(mapView.getContext());
			text.setText(marker.getTitle());
			view = text;
		}
		infoWindowMarker = marker;
		infoWindowView = view;
	}

	private class PlacedMarker extends Marker {

		PlacedMarker(MarkerOptions options) {
			super(options);
		}

		@Override
		public void remove() {
			if (infoWindowMarker == this) {
				AMap.this.hideInfoWindow();
			}
			markers.remove(this);
		}

		@Override
		public void showInfoWindow() {
			AMap.this.showInfoWindow(this);
		}

		@Override
		public void hideInfoWindow() {
			if (infoWindowMarker == this) {
				AMap.this.hideInfoWindow();
			}
		}

		@Override
		public boolean isInfoWindowShown() {
			return infoWindowMarker == this;
		}
	}
}
