package com.velvolin.evlib.map;

import android.os.Message;

/**
 * On request failure, posts 0 and clears dialogShown, the same as an unrecognised status.
 */
class StatusErrorListener implements com.a.a.q.a_2 {
    final UseCarFragment outer;

    StatusErrorListener(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void a(com.a.a.v error) {
        Message msg = new Message();
        msg.what = 0;
        outer.handler.sendMessage(msg);
        outer.dialogShown = false;
    }
}
