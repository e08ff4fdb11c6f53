package com.velvolin.evlib.ui.pin;

import android.os.Message;

import com.a.a.q;
import com.a.a.v;

class PinChangeErrorListener implements q.a_2 {
    final PinStepThreeFragment owner;

    PinChangeErrorListener(PinStepThreeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void a(v error) {
        Message msg = new Message();
        msg.what = 404;
        owner.handler.sendMessage(msg);
    }

}
