/*
 * Runs the given action and then closes MyWallet's loading dialog; if the action throws, the
 * dialog stays open.
 */
package com.velvolin.evlib.activity;

class WalletRunAndDismiss implements Runnable {
    final MyWallet outer;
    private final Runnable action;

    WalletRunAndDismiss(MyWallet outer, Runnable action) {
        this.outer = outer;
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
        outer.loadingDialog.dismiss();
    }
}
