package com.velvolin.evlib.map;

import android.os.Message;

import com.a.a.q;
import com.a.a.v;

class StationErrorListener implements q.a {

    final SiteMapFragment host;

    StationErrorListener(SiteMapFragment host) {
        this.host = host;
    }

    /**
     * onErrorResponse 请求失败时通知界面
     *
     * @param arg0
     */
    @Override
    public void a(v arg0) {
        Message msg = new Message();
        msg.what = 404;
        host.uiHandler.sendMessage(msg);
    }

}
