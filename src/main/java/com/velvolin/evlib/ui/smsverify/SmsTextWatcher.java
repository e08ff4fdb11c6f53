/*
 * On every edit, shows only the focus view. It then tells inputVerifyListener whether the trimmed
 * input passes ValidationUtil.isFourDigits. The before and after callbacks do nothing.
 */
package com.velvolin.evlib.ui.smsverify;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velvolin.evlib.util.ValidationUtil;

class SmsTextWatcher implements TextWatcher {

	final SmsVerfiyUI ui;

	SmsTextWatcher(SmsVerfiyUI ui) {
		this.ui = ui;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		ui.singleLineView.setVisibility(View.GONE);
		ui.focusView.setVisibility(View.VISIBLE);
		ui.errorView.setVisibility(View.GONE);
		
		// Reads the field's whole current text rather than s, trimmed. A listener set later hears
		// nothing until the next edit.
		boolean isValid=ValidationUtil.isFourDigits(ui.codeInput.getText().toString().trim());
		if(isValid){	
			if(ui.inputVerifyListener!=null){
				ui.inputVerifyListener.onResult(true);
			}
		}else{
			if(ui.inputVerifyListener!=null){
				ui.inputVerifyListener.onResult(false);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
