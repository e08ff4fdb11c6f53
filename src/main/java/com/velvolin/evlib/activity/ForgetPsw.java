/*
 * A form screen with a verification-number field and a Next button whose clicks go to
 * ForgetPswClickListener. onClick closes the screen on back and hides the keyboard when the main
 * layout is tapped.
 */
package com.velvolin.evlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.R;
import com.velvolin.evlib.util.KeyboardHider;

public class ForgetPsw extends BaseActivity implements View.OnClickListener {
	private Button nextButton;
	private LinearLayout backLayout;
	private EditText verifyInput;
	private LinearLayout mainLayout;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		MyApplication.addActivity(this);
		initViews();
	}
	private void initViews(){
		nextButton = (Button) findViewById(R.id.btn_next);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		verifyInput = (EditText) findViewById(R.id.et_verify_number);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		backLayout.setOnClickListener(this);
		mainLayout.setOnClickListener(this);
		nextButton.setOnClickListener(new ForgetPswClickListener(this));
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_main:
  			// A tap on the main background hides the soft keyboard, using verifyInput as the view
  			// it belongs to.
  			new KeyboardHider(this, verifyInput).hideKeyboard();
  			break;
		}
	}

}
