/*
 * A RequestFilter that accepts every request, so cancelAll with it empties the queue. Each test
 * also calls LoadingDialog.dismissLoading, which acts only on the first call.
 */
package com.velvolin.evlib.util;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * 取消主请求队列中的全部请求，并关闭加载框
 */
class RequestFinishedListener implements RequestQueue.RequestFilter{

    final NormalPostRequest outer;

    RequestFinishedListener(NormalPostRequest outer){
        this.outer = outer;
    }

    @Override
    public boolean apply(Request<?> request) {
        LoadingDialog.dismissLoading();
        return true;
    }
}
