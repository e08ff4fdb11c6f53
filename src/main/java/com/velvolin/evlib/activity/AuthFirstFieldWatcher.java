/*
 * Watches the name field and keeps the next button in step with it. A non-blank trimmed name sets
 * hasJaz, and the button is enabled only while hasJaf, hasSfz, hasJaz, nextEnabled and hasJzz all
 * hold.
 */
package com.velvolin.evlib.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AuthFirstFieldWatcher implements TextWatcher {

	AuthFirstFieldWatcher( Authentication Authentication ) {
		outer = Authentication;
	}

	final Authentication outer;

	@Override
	public void onTextChanged( CharSequence s , int start , int before , int count ) {
		// 监听姓名框
		String name = outer.nameEdit.getText().toString().trim();
		
		// Trimming first means a name made only of spaces counts as empty and clears hasJaz.
		if( name.length() > 0 ) {
			outer.hasJaz = true;
			if( outer.hasJaf && outer.hasSfz && outer.hasJaz && outer.nextEnabled && outer.hasJzz ) {
				outer.nextButton.setEnabled(true);
			} else {
				outer.nextButton.setEnabled(false);
			}
		} else {
			outer.hasJaz = false;
			outer.nextButton.setEnabled(false);
		}

	}

	@Override
	public void beforeTextChanged( CharSequence s , int start , int count , int after ) {
		
	}

	@Override
	public void afterTextChanged( Editable s ) {
		
	}

}
