/*
 * A Runnable that cancels ToastUtil's current toast if one exists; ToastUtil posts it after each
 * show to end the toast early.
 */
package com.velvolin.evlib.util;

/**
 * 取消当前显示的Toast
 */
class ToastCancelTask implements Runnable {

    final ToastUtil outer;

    ToastCancelTask(ToastUtil outer){
        this.outer = outer;
    }

    @Override
    public void run() {
        if(outer.toast != null)
            outer.toast.cancel();
    }


}
