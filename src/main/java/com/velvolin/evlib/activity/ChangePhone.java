/*
 * Shows the change-phone screen, whose only behaviour here is closing through the back bar and
 * hiding the keyboard when the background is tapped.
 */
package com.velvolin.evlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velvolin.evlib.R;
import com.velvolin.evlib.util.KeyboardHider;

public class ChangePhone extends BaseActivity implements View.OnClickListener{

	private LinearLayout backLayout;
	private LinearLayout mainLayout;
	private EditText verifyInput;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_phone);
		initViews();
	}
	
	private void initViews(){
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		verifyInput = (EditText) findViewById(R.id.et_verify_number);
		
		backLayout.setOnClickListener(this);
		mainLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_main:
			// Tapping anywhere on the main layout hides the keyboard that the verification field
			// opened.
			new KeyboardHider(ChangePhone.this, verifyInput).hideKeyboard();
			break;
			
		default:
			break;
		}
	}
}
