/*
 * Watches the licence number field and sets hasJaf from whether its trimmed text is non-empty. It
 * enables the next button only when all five flags hold, and shows the characters left out of 18
 * in lengthJszText.
 */
package com.velvolin.evlib.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AuthSecondLimitedFieldWatcher implements TextWatcher {

	AuthSecondLimitedFieldWatcher( Authentication Authentication ) {
		outer = Authentication;
	}

	final Authentication outer;

	@Override
	public void onTextChanged( CharSequence s , int start , int before , int count ) {
		// 监听驾驶证号码框
		String jsz = outer.licenseEdit.getText().toString().trim();
		
		// Leading and trailing spaces are not counted, so 12 typed characters leave 18 - 12 = 6.
		int size = MAX_JSZ_SIZE - jsz.length();
		
		// 如果输入的驾驶证号码不为空
		if( !jsz.isEmpty() ) {
			outer.hasJaf = true;
			if( outer.hasJaf && outer.hasSfz && outer.hasJaz && outer.nextEnabled && outer.hasJzz  ) {
				outer.nextButton.setEnabled(true);
			} else {
				outer.nextButton.setEnabled(false);
			}
		} else {
			outer.hasJaf = false;
			outer.nextButton.setEnabled(false);
		}
		
		// The count is updated even when the field is empty, so it then reads 18.
		outer.lengthJszText.setText( size + "" );
	}

	@Override
	public void beforeTextChanged( CharSequence s , int start , int count , int after ) {
		
	}

	@Override
	public void afterTextChanged( Editable s ) {
		
	}

	private final int MAX_JSZ_SIZE = 18;

}
