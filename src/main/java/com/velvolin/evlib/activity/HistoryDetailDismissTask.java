/*
 * Dismisses the detail screen's loading dialog if it exists and is showing, then clears the
 * reference so a later run does nothing.
 */
package com.velvolin.evlib.activity;

class HistoryDetailDismissTask implements Runnable {

    final HistoryOrderDetail detail;

    HistoryDetailDismissTask(HistoryOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        if (detail.loadingDialog != null && detail.loadingDialog.isShowing()) {
            detail.loadingDialog.dismiss();
            detail.loadingDialog = null;
        }
    }
}
