/*
 * Volley ImageLoader cache that keeps decoded bitmaps in memory, keyed by image URL, in an LRU
 * map.
 */
package com.solviro.screens;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

class BannerImageCache implements ImageLoader.ImageCache {
    private final android.support.v4.util.LruCache bitmapCache;
    final RetentionOffers offers;

    BannerImageCache(RetentionOffers retentionoffers) {
        super();
        offers = retentionoffers;
        // Capacity 10 counts entries, because LruCache's default sizeOf returns 1, so adding an
        // eleventh URL evicts the least recently used bitmap.
        bitmapCache = new android.support.v4.util.LruCache(10);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return (Bitmap)bitmapCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        bitmapCache.put(url, bitmap);
    }
}
