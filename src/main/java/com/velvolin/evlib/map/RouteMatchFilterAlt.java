package com.velvolin.evlib.map;

import com.a.a.n;
import com.a.a.p;

class RouteMatchFilterAlt implements p.a {

    private final n target;
    final SiteMapFragment host;

    RouteMatchFilterAlt(SiteMapFragment host, n target) {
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
    public boolean a(n request) {
        host.dismissLoadingDialog();
        if (request == null || !request.equals(target)) {
            return false;
        } else {
            return true;
        }
    }

}
