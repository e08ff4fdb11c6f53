/*
 * Keeps a second process-wide Volley RequestQueue with its own ImageLoader, separate from
 * PrimaryRequestQueue, so cancelling requests in one leaves the other untouched. The synchronized
 * getInstance creates it once and keeps the first caller's Context statically, and the queue is
 * built from that context's application context.
 */
package com.velvolin.evlib.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 第二个请求队列（单例），同时持有一个带内存缓存的ImageLoader
 */
public class SecondaryRequestQueue {
    /* 单例模式主类实例 */
    private static SecondaryRequestQueue instance;
    /* 上下文 */
    private static Context appContext;
    /* RequestQueue用于维护request队列 */
    private RequestQueue requestQueue;
    /* 对于一个RequestQueue，通常维护一个ImageLoader即可 */
    private ImageLoader imageLoader;

    private SecondaryRequestQueue(Context context){
        // Must precede getRequestQueue, which reads appContext to build the queue.
        appContext = context;
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue, new SecondaryBitmapCache(this));
    }

    public static synchronized SecondaryRequestQueue getInstance(Context context){
        if(instance == null){
            instance = new SecondaryRequestQueue(context);
        }
        return instance;
    }

    /**
     * Filled by the constructor, so later calls just return the same queue.
     */
    public RequestQueue getRequestQueue() {
        if(requestQueue == null){
            /* 使用Application的Context构建请求队列 */
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }
}
