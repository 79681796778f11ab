/*
 * In-memory bitmap cache that Volley's ImageLoader checks before fetching and fills afterwards. It
 * is backed by an LruCache that counts entries, so it holds at most ten bitmaps, and each
 * PopupBannerLoadTask run gets its own instance.
 */
package com.solviro.offers;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

class ImageCacheAdapter implements
		ImageCache {
	final PopupBannerLoadTask loadTask;

	ImageCacheAdapter(PopupBannerLoadTask task) {
		loadTask = task;
		cache = new LruCache(10);
	}

	private final LruCache cache;

	public Bitmap getBitmap(String url) {
		return (Bitmap) cache.get(url);
	}

	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
