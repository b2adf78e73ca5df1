package com.sysazo.renrenwan.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 聊天图片和视频缩略图的内存缓存, keyed by the thumbnail's local path.
 */
public class ImageCache {

	private static ImageCache imageCache = null;

	private LruCache<String, Bitmap> cache;

	private ImageCache() {
		// 用最多 1/8 的可用内存
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/**
	 * synchronized, so two threads can't each build their own cache.
	 */
	public static synchronized ImageCache getInstance() {
		if (imageCache == null) {
			imageCache = new ImageCache();
		}
		return imageCache;
	}

	/** null when the path was never cached (or has been evicted). */
	public Bitmap get(String key) {
		return key == null ? null : cache.get(key);
	}

	public Bitmap put(String key, Bitmap value) {
		return cache.put(key, value);
	}
}
