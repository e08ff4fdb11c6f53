/*
 * Bitmap store for the secondary queue's ImageLoader. The LruCache limit of 20 counts entries, not
 * bytes, because sizeOf is left at its default; the least recently used bitmap goes first.
 */
package com.velvolin.evlib.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * SecondaryRequestQueue中ImageLoader使用的内存图片缓存，最多20项
 */
class SecondaryBitmapCache implements ImageLoader.ImageCache{

    final SecondaryRequestQueue manager;
    private LruCache<String, Bitmap> cache;

    SecondaryBitmapCache(SecondaryRequestQueue manager){
        this.manager = manager;
        cache = new LruCache<>(20);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

}
