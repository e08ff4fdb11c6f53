/*
 * Copies the activity's nickname into nameEdit on the UI thread. A null or empty nickname leaves
 * the field's current text unchanged.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.text.TextUtils;

class UpdateNicknameRunnable implements Runnable {
	final CashDepositResponseRunnable runnable;

	UpdateNicknameRunnable(final CashDepositResponseRunnable runnable) {
		super();
		this.runnable = runnable;
	}

	@Override
	public void run() {
            if (!TextUtils.isEmpty(runnable.listener.activity.nickname)) {
                runnable.listener.activity.nameEdit.setText(runnable.listener.activity.nickname);
            }
	}
}
