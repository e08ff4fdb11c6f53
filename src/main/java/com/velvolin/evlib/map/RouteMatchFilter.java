package com.velvolin.evlib.map;

import com.a.a.n;
import com.a.a.p;

class RouteMatchFilter implements p.a {

    private final n target;
    final SiteMapFragment host;

    RouteMatchFilter(SiteMapFragment host, n target) {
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
    public boolean a(n request) {
        host.dismissLoadingDialog();
        if (request == null || !request.equals(target)) {
            return false;
        } else {
            return true;
        }
    }
}
