/*
 * A TextWatcher that recomputes the submit button's state from the activity's name, card and
 * amount fields after every edit, whichever of those fields it is attached to. Only
 * afterTextChanged does any work; the other two callbacks are empty.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables submit only when all three fields have text and isAmountValid passes.
 */
class AmountTextWatcher implements TextWatcher {
	/**
	 * The watcher reads this activity's views directly, so they must already be set before the
	 * first edit fires it.
	 */
	final MyCashDepositTq activity;

	AmountTextWatcher(final MyCashDepositTq activity) {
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
        // Because of trimming, a field that holds only spaces counts as blank. For example, "  "
        // in the amount field keeps submit disabled.
        if (TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())
                || TextUtils.isEmpty(activity.cardInput.getText().toString().trim())
                || TextUtils.isEmpty(activity.amountInput.getText().toString().trim())) {
            activity.submitButton.setEnabled(false);
            return;
        }
        // isAmountValid is reached only once all three fields have text.
        if (activity.isAmountValid()) {
            activity.submitButton.setEnabled(true);
        }else{
            // The state is set in both branches, so a button that was enabled turns off once the
            // amount stops passing.
            activity.submitButton.setEnabled(false);
        }
    }
}
