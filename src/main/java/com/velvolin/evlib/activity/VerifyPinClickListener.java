/*
 * On click, hides the soft keyboard tied to okButton and sends message 101 to the screen's
 * handler, which finishes VerifyPin.
 */
package com.velvolin.evlib.activity;

import android.os.Message;
import android.view.View;

import com.velvolin.evlib.util.KeyboardHider;

class VerifyPinClickListener implements View.OnClickListener {

	VerifyPinClickListener(VerifyPin verifyPin) {
		outer = verifyPin;
	}

	final VerifyPin	outer;

	@Override
	public void onClick(View v) {
		String okText = outer.pinInput.getText().toString().trim();

		KeyboardHider kh = new KeyboardHider(outer, outer.okButton);
		kh.hideKeyboard();

		// Finishing goes through the handler, so it runs after this click callback returns.
		final Message message = new Message();
		message.what = 101;
		outer.handler.sendMessage(message);
	}

}
