/*
 * Uses the same rule as AmountTextWatcher. After each edit it re-reads nameEdit, cardInput and
 * amountInput and enables submitButton only if none is blank and isAmountValid returns true. Only
 * afterTextChanged does anything.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class FormInputWatcher implements TextWatcher {
	final MyCashDepositTq activity;

	FormInputWatcher(final MyCashDepositTq activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onTextChanged(CharSequence text, int start, int before,
            int count) {
    }
    @Override
    public void beforeTextChanged(CharSequence text, int start,
            int count, int after) {
    }
    @Override
    public void afterTextChanged(Editable editable) {
        // Any blank field, after trimming, disables submit before isAmountValid runs.
        if (TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())
                || TextUtils.isEmpty(activity.cardInput.getText().toString().trim())
                || TextUtils.isEmpty(activity.amountInput.getText().toString().trim())) {
            activity.submitButton.setEnabled(false);
            return;
        }
        if (activity.isAmountValid()) {
            activity.submitButton.setEnabled(true);
        }else{
            // Without this branch the button would stay enabled after the amount became invalid.
            activity.submitButton.setEnabled(false);
        }
    }
}
