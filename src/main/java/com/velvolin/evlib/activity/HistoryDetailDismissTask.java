package com.velvolin.evlib.activity;

class HistoryDetailDismissTask implements Runnable {

    final HistoryOrderDetail detail;

    HistoryDetailDismissTask(HistoryOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        if (detail.dialog != null && detail.dialog.isShowing()) {
            detail.dialog.dismiss();
            detail.dialog = null;
        }
    }
}
