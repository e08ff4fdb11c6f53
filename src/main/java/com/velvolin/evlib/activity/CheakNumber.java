/*
 * Shows the number-verification step of a flow: Next opens SetPassWord, the back bar closes the
 * screen, and tapping the background hides the keyboard.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.R;
import com.velvolin.evlib.util.KeyboardHider;

public class CheakNumber extends BaseActivity implements View.OnClickListener{

	private Button nextButton;
	private LinearLayout backLayout;
	private EditText verifyInput;
	private LinearLayout mainLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with MyApplication before the layout is set, so it is recorded
		// even if later setup throws.
		MyApplication.addActivity(this);
		setContentView(R.layout.cheak_number);
		initViews();
	}
	
	private void initViews(){
		nextButton = (Button) findViewById(R.id.btn_next);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		verifyInput = (EditText) findViewById(R.id.et_verify_number);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		
		backLayout.setOnClickListener(this);
		mainLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_main:
			new KeyboardHider(CheakNumber.this, verifyInput).hideKeyboard();
			break;
		case R.id.btn_next:
			// Opens SetPassWord without finishing this screen, so Back comes back here.
			startActivity(new Intent(CheakNumber.this, SetPassWord.class));
			break;	
		default:
			break;
		}
	}
}
