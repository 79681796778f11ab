/*
 * Gives a Volley ImageLoader an in-memory bitmap cache, backed by an LruCache keyed by the
 * loader's cache keys.
 */
package org.jalvanor.solviro;

import android.graphics.Bitmap;

class BannerImageCache implements com.android.volley.toolbox.ImageLoader.ImageCache {

    final RegisterBannerTask task;
    private final android.support.v4.util.LruCache cache;
    
     BannerImageCache(RegisterBannerTask registerBannerTask) {
        task = registerBannerTask;
        int cacheSize = 10;
        // Without a sizeOf override, LruCache counts entries, so it holds at most 10 bitmaps and
        // evicts the least recently used one.
        cache = new android.support.v4.util.LruCache(cacheSize);
    }

    @Override
    public Bitmap getBitmap(String key) {
        return (Bitmap) cache.get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap value) {
        cache.put(key, value);
    }
}
