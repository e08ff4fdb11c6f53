/*
 * Volley request filter that matches only the request it was built with, compared by
 * Request.equals. Each apply call also closes the host's loading dialog, whether or not the
 * request matches.
 */
package com.velvolin.evlib.map;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class RouteMatchFilter implements RequestQueue.RequestFilter {

    private final Request<?> target;
    final SiteMapFragment host;

    RouteMatchFilter(SiteMapFragment host, Request<?> target) {
        this.host = host;
        this.target = target;
    }

    /**
     * apply 关闭加载框并匹配目标请求
     *
     * @param request
     * @return
     */
    @Override
    public boolean apply(Request<?> request) {
        host.dismissLoadingDialog();
        if (request == null || !request.equals(target)) {
            return false;
        } else {
            return true;
        }
    }
}
