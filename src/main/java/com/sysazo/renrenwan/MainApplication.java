/*
 * Keeps a static reference to itself, sets up the image loader at startup, and owns one request
 * queue, created lazily, that pages reach through getInstance(). Each request added through
 * addToRequestQueue is tagged with TAG, so cancelPendingRequests(TAG) cancels all of them at once.
 * Cancelling before any request was added does nothing, because the queue is still null.
 */
package com.sysazo.renrenwan;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainApplication extends Application {
	public static final String TAG = "MainApplication";
	private static MainApplication instance;
	private static Gson gson = new Gson();
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static synchronized MainApplication getInstance() {
		return instance;
	}

	public static Gson getGson() {
		return gson;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag) {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}
}
