/*
 * Lazily builds one process-wide Volley RequestQueue plus an ImageLoader over it, reached through
 * the synchronized getInstance. The Context from the first getInstance call is kept statically;
 * contexts passed later are ignored. The queue is built from that context's application context.
 */
package com.velvolin.evlib.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 默认请求队列（单例），同时持有一个带内存缓存的ImageLoader
 */
public class PrimaryRequestQueue {
    /* 单例模式主类实例 */
    private static PrimaryRequestQueue instance;
    /* 上下文 */
    private static Context appContext;
    /* RequestQueue用于维护request队列 */
    private RequestQueue requestQueue;
    /* 对于一个RequestQueue，通常维护一个ImageLoader即可 */
    private ImageLoader imageLoader;

    private PrimaryRequestQueue(Context context){
        // appContext must be set before getRequestQueue runs, because that method builds the queue
        // from it.
        appContext = context;
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue, new PrimaryBitmapCache(this));
    }

    public static synchronized PrimaryRequestQueue getInstance(Context context){
        if(instance == null){
            instance = new PrimaryRequestQueue(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // The constructor always fills requestQueue, so after construction this returns the stored
        // queue.
        if(requestQueue == null){
            /* 使用Application的Context构建请求队列 */
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

}
