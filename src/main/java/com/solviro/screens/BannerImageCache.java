package com.solviro.screens;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

class BannerImageCache implements ImageLoader.ImageCache {
    private final android.support.v4.f.f bitmapCache;
    final RetentionOffers offers;

    BannerImageCache(RetentionOffers retentionoffers) {
        super();
        offers = retentionoffers;
        bitmapCache = new android.support.v4.f.f(10);
    }

    @Override
    public Bitmap getBitmap(String s) {
        return (Bitmap)bitmapCache.a(s);
    }

    @Override
    public void putBitmap(String s, Bitmap bitmap) {
        bitmapCache.a(s, bitmap);
    }
}
