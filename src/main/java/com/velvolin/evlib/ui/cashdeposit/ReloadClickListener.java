package com.velvolin.evlib.ui.cashdeposit;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final CashDepositHandler handler;
    ReloadClickListener(final CashDepositHandler handler) {
		super();
		this.handler = handler;
    }

    @Override
    public void onClick(final View view) {
        // Only dismisses the loading dialog; this click sends no request.
        handler.activity.dismissLoadingDialog();
    }
}
