/*
 * Enables the authentication screen's next button only while the checkbox is ticked and the four
 * other flags on the screen are all true.
 */
package com.velvolin.evlib.activity;

import android.widget.CompoundButton;

class AuthCheckboxListener implements CompoundButton.OnCheckedChangeListener {
	final Authentication authentication;
	AuthCheckboxListener(Authentication t){
		authentication = t;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			// The flag is set before the check so the check below sees it; unticking disables the
			// button but leaves hasJzz unchanged.
			authentication.hasJzz = true;
			if(authentication.hasJaf==true&&authentication.hasSfz==true&&authentication.hasJaz==true&&authentication.nextEnabled==true&&authentication.hasJzz==true){
				authentication.nextButton.setEnabled(true);
			}else{
				authentication.nextButton.setEnabled(false);
			}
		}else{
			authentication.nextButton.setEnabled(false);
		}
		
	}
	
	

}
