/*
 * Matches the same way as RouteMatchFilter: apply returns true only for a non-null request equal
 * to the stored target. It closes the host's loading dialog on every call, so the dialog is closed
 * once for each request checked.
 */
package com.velvolin.evlib.map;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class RouteMatchFilterAlt implements RequestQueue.RequestFilter {

    private final Request<?> target;
    final SiteMapFragment host;

    RouteMatchFilterAlt(SiteMapFragment host, Request<?> target) {
        this.host = host;
        this.target = target;
    }

    /**
     * apply 根据请求判定过滤条件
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
