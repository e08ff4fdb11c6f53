package com.velvolin.evlib.map;

import android.os.Message;

/**
 * On a request error, posts message 404 to the fragment's handler.
 */
class ErrorListener404 implements com.a.a.q.a_2 {
    final UseCarFragment outer;

    ErrorListener404(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void a(com.a.a.v error) {
        Message msg = new Message();
        msg.what = 404;
        outer.handler.sendMessage(msg);
    }
}
