package com.solviro.offers;

import android.graphics.Bitmap;
import android.support.v4.f.f;

import com.android.volley.toolbox.s;

/**
 * Bitmap cache for the banner task's loader; a new one comes with each task, so tasks share
 * nothing.
 */
class ImageCacheAdapter implements
		s {
	final PopupBannerLoadTask loadTask;

	ImageCacheAdapter(PopupBannerLoadTask task) {
		loadTask = task;
		cache = new f(10);
	}

	private final f cache;

	public Bitmap a(String url) {
		return (Bitmap) cache.a(url);
	}

	public void a(String url, Bitmap bitmap) {
		cache.a(url, bitmap);
	}
}
