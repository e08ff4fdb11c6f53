/*
 * Watches the ID card field and sets hasSfz from whether its trimmed text is non-empty. It enables
 * the next button only when all five flags hold, and shows how many of 18 characters remain.
 */
package com.velvolin.evlib.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AuthLimitedFieldWatcher implements TextWatcher {

	AuthLimitedFieldWatcher( Authentication Authentication ) {
		outer = Authentication;
	}

	final Authentication outer;

	@Override
	public void onTextChanged( CharSequence s , int start , int before , int count ) {
		// 监听身份证号码框
		String idCard = outer.idCardEdit.getText().toString().trim();
		
		// The remaining count is 18 minus the trimmed length, so 15 characters typed shows 3.
		int size = MAX_ID_CARD_SIZE - idCard.length();
		
		// 如果输入的身份证号码不为空
		if( !idCard.isEmpty() ) {
			outer.hasSfz = true;
			if( outer.hasJaf && outer.hasSfz && outer.hasJaz && outer.nextEnabled && outer.hasJzz  ) {
				outer.nextButton.setEnabled(true);
			} else {
				outer.nextButton.setEnabled(false);
			}
		} else {
			outer.hasSfz = false;
			outer.nextButton.setEnabled(false);
		}
		
		// This is written on every change, so an emptied field reads 18.
		outer.lengthText.setText( size+"" );
	}

	@Override
	public void beforeTextChanged( CharSequence s , int start , int count , int after ) {
		
	}

	@Override
	public void afterTextChanged( Editable s ) {
		
	}

	private final int MAX_ID_CARD_SIZE = 18;

}
