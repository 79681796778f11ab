package com.solviro.screens;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

class BitmapCacheHolder implements ImageLoader.ImageCache {
    private final android.support.v4.util.LruCache bitmapCache;
    final RetentionListLoader loader;

    BitmapCacheHolder(RetentionListLoader retentionlistloader) {
        super();
        loader = retentionlistloader;
        bitmapCache = new android.support.v4.util.LruCache(10);
    }

    @Override
    public Bitmap getBitmap(String s1) {
        return (Bitmap)bitmapCache.get(s1);
    }

    @Override
    public void putBitmap(String s1, Bitmap bitmap) {
        bitmapCache.put(s1, bitmap);
    }
}
