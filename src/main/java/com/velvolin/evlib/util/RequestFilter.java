package com.velvolin.evlib.util;

import com.a.a.n;

/**
 * 关闭loading 框
 */
class RequestFilter implements com.a.a.p.a_2 {
    final NormalPostRequest owner;


    RequestFilter(NormalPostRequest owner) {
        this.owner = owner;
    }


    /**
     * 关闭loading 框，并放行该请求
     *
     * @param request 待检查的请求
     * @return 总是返回true
     */
    @Override
    public boolean a(n request) {
        LoadingDialog.dismissLoading();
        return true;
    }
}
