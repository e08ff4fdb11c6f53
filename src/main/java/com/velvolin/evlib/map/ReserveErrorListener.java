package com.velvolin.evlib.map;

import android.os.Message;

/**
 * Every error maps to code 404, which shows the same request-failed toast.
 */
class ReserveErrorListener implements com.a.a.q.a_2 {
    final UseCarFragment fragment;

    ReserveErrorListener(UseCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.a.a.v error) {
        Message msg = new Message();
        msg.what = 404;
        fragment.handler.sendMessage(msg);
    }
}
