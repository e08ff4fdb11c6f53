/*
 * Posted after a successful SMS check; when run, it sends event 1000 with the verify result to
 * step one's host, which shows step two.
 */
package com.velvolin.evlib.ui.pin;

class PinVerifySuccessTask implements Runnable {
    private final Object result;
    final SmsVerifyListener owner;

    PinVerifySuccessTask(SmsVerifyListener observer, Object obj) {
        this.owner = observer;
        this.result = obj;

    }

    @Override
    public void run() {
        //跳转下一页
        owner.owner.host.onStepEvent(1000, result);
    }

}
