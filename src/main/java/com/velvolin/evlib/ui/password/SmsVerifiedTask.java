/*
 * Posted after a successful SMS verification; sends event 1000 to the host, which switches
 * PasswordInoChange to the password step.
 */
package com.velvolin.evlib.ui.password;

class SmsVerifiedTask implements Runnable {
    final PasswordSmsListener listener;

    SmsVerifiedTask(PasswordSmsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.host.onStepEvent(1000, null);
    }
}
