/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps.model): makes marker pictures.
 * fromView lays the view out at its wanted size and draws it into a bitmap; fromResource decodes
 * a drawable of the running application.
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromView(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int w = Math.max(1, view.getMeasuredWidth());
		int h = Math.max(1, view.getMeasuredHeight());
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return new BitmapDescriptor(bitmap, view);
	}

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(BitmapFactory.decodeResource(currentApplication().getResources(), resId), null);
	}

	// The SDK takes no Context here, so the running application is asked for its own.
	private static Context currentApplication() {
		try {
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException("no running application", e);
		}
	}
}
