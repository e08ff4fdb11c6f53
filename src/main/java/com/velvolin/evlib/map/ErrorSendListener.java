package com.velvolin.evlib.map;

import android.os.Message;

import com.a.a.q;
import com.a.a.v;

class ErrorSendListener implements q.a {

    final SiteMapFragment host;

    ErrorSendListener(SiteMapFragment host) {
        this.host = host;
    }

    @Override
    public void a(v arg0) {
        Message msg = new Message();
        msg.what = 4;
        host.uiHandler.sendMessage(msg);
    }

}
