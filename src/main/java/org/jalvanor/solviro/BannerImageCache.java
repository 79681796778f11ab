package org.jalvanor.solviro;

import android.graphics.Bitmap;

class BannerImageCache implements com.android.volley.toolbox.s {

    final RegisterBannerTask task;
    private final android.support.v4.f.f cache;
    
     BannerImageCache(RegisterBannerTask RegisterBannerTask) {
        task = RegisterBannerTask;
        int cacheSize = 10;
        cache = new android.support.v4.f.f(cacheSize);
    }

    @Override
    public Bitmap a(String key) {
        return (Bitmap) cache.a(key);
    }

    @Override
    public void a(String key, Bitmap value) {
        cache.a(key, value);
    }
}
