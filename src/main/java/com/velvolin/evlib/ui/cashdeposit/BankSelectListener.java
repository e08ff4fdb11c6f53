/*
 * Records the bank picked in the picker. Its id is stored on the activity at once, and its name is
 * sent to the activity's handler as message 1002 to be shown there.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.os.Message;

import com.velvolin.evlib.model.BankItem;
import com.velvolin.evlib.wheel.BankPickerPopup;

class BankSelectListener implements BankPickerPopup.BankPickerListener {
	final MyCashDepositTq activity;

	BankSelectListener(final MyCashDepositTq activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onBankSelected(final BankItem bank) {
            activity.selectedBankId = bank.getBankId();
        	
            final Message message = new Message();
            message.what = 1002;
            message.obj = bank.getBankName();
            activity.handler.sendMessage(message);
        }
}
