/* Stand-in for the AMap Android SDK (com.amap.api.maps.model): the picture of a marker or of the location dot. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptor {
	private final Bitmap bitmap;
	private final View view;

	BitmapDescriptor(Bitmap bitmap, View view) {
		this.bitmap = bitmap;
		this.view = view;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** For tests: the view the picture was drawn from (fromView), or null. */
	public View getView() {
		return view;
	}
}
