/*
 * A Volley request filter that matches every request it is given and closes the loading dialog
 * each time it is asked.
 */
package com.velvolin.evlib.util;

import com.android.volley.Request;

/**
 * 关闭loading 框
 */
class SecondaryRequestFilter implements com.android.volley.RequestQueue.RequestFilter {
    final NormalPostRequest owner;


    SecondaryRequestFilter(NormalPostRequest owner) {
        this.owner = owner;
    }


    /**
     * 关闭loading 框，并放行该请求
     *
     * @param request 待检查的请求
     * @return 总是返回true
     */
    @Override
    public boolean apply(Request<?> request) {
        LoadingDialog.dismissLoading();
        // Passed to RequestQueue.cancelAll, a filter that always returns true selects every queued
        // request.
        return true;
    }
}
