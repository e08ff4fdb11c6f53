/*
 * Shows a password screen with three tap targets: the next button opens Login and then calls
 * MyApplication.finishActivities, the back area finishes only this screen, and a tap on the main
 * layout hides the keyboard opened by the confirm field. onCreate registers the activity with
 * MyApplication before the views are wired.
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

public class SetPassWord extends BaseActivity implements
		View.OnClickListener {

	private EditText  confirmPasswordInput; 

	private Button nextButton; // 下一步按钮
	private LinearLayout backupLayout; // 返回按钮
	private LinearLayout mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_psw);
		// Registered so that the finishActivities call made by the next button can include this
		// screen.
		MyApplication.addActivity(this);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		nextButton = (Button) findViewById(R.id.btn_next);
		backupLayout = (LinearLayout) findViewById(R.id.ll_backup);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		confirmPasswordInput = (EditText) findViewById(R.id.et_confrim_password);
		
		mainLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backupLayout.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_next:
				// Login is started before finishActivities runs, so the new screen is already
				// requested when the registered ones close.
				startActivity(new Intent(this, Login.class)); // 跳转下一页
			MyApplication.finishActivities();
			break;
		case R.id.ll_backup:
			finish(); // 退回上一页
			break;
		case R.id.ll_main:
			KeyboardHider hider = new KeyboardHider(this, confirmPasswordInput);
			hider.hideKeyboard();
			break;
		default:
			break;
		}
	}

}
