/*
 * Gives Volley's ImageLoader an LRU memory cache of bitmaps keyed by the loader's cache key,
 * capped at 10 MB.
 */
package com.sysazo.renrenwan.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Volley ImageLoader 用的图片内存缓存 (10 MB).
 */
public class BitmapCache implements ImageCache {

	private LruCache<String, Bitmap> mCache;

	public BitmapCache() {
		int maxSize = 10 * 1024 * 1024;
		mCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The size is counted in bytes, so the limit above is a byte budget; without this
				// override each bitmap would count as one entry.
				return bitmap.getByteCount();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return mCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}
}
