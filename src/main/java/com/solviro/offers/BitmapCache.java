/*
 * Keeps decoded bitmaps in memory for a Volley ImageLoader, keyed by whatever cache-key string the
 * loader passes, so a repeated request for the same key skips the network.
 */
package com.solviro.offers;

import android.graphics.Bitmap;

class BitmapCache implements com.android.volley.toolbox.ImageLoader.ImageCache{
	private final android.support.v4.util.LruCache lruCache;
	final ImageLoadTask task;
	
	BitmapCache(ImageLoadTask imageloadtask) {
		task = imageloadtask; 		 
		
		// sizeOf is not overridden, so the limit counts entries rather than bytes: at most 10
		// bitmaps are kept, and the least recently used one is evicted on the 11th put.
		lruCache = new android.support.v4.util.LruCache(10);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return (Bitmap) lruCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		lruCache.put(url, bitmap);
	}

}
