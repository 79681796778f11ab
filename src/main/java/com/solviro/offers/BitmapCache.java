package com.solviro.offers;

import android.graphics.Bitmap;

class BitmapCache implements com.android.volley.toolbox.s{
	private final android.support.v4.f.f lruCache;
	final ImageLoadTask task;
	
	BitmapCache(ImageLoadTask imageloadtask) {
		task = imageloadtask; 		 
		
		lruCache = new android.support.v4.f.f(10);
	}

	@Override
	public Bitmap a(String url) {
		return (Bitmap) lruCache.a(url);
	}

	@Override
	public void a(String url, Bitmap bitmap) {
		lruCache.a(url, bitmap);
	}

}
