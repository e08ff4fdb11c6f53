/*
 * Shows the PIN dialog layout and routes its OK button to VerifyPinClickListener, keeping the PIN
 * field, the button and a VerifyPinHandler in package-visible fields.
 */
package com.velvolin.evlib.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.velvolin.evlib.R;

/**
 * 验证Pin码activity
 * 
 */
public class VerifyPin extends BaseActivity {
	
	Handler handler = new VerifyPinHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pin_dialog);
		initViews();

	}

	EditText pinInput;
	Button okButton;
	
	private void initViews() {
		
		okButton = (Button) findViewById(R.id.btn_ok);
		pinInput = (EditText) findViewById(R.id.et_pin);
		okButton.setOnClickListener(new VerifyPinClickListener(this));

	}

}
