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
        // Dismisses the loading dialog and shows the bank picker; this click sends no request.
        handler.activity.dismissLoadingDialog();
        handler.activity.showBankPicker();
    }
}
