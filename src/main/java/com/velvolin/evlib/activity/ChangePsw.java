/*
 * Acts as a menu that opens either the login-password screen or the PIN screen from two rows, and
 * closes when the back bar is tapped.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvolin.evlib.R;

public class ChangePsw extends BaseActivity implements View.OnClickListener{

	private RelativeLayout changePswLayout;
	private RelativeLayout changePinLayout;
	private LinearLayout backLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_psw);
		initViews();
	}
	
	private void initViews(){
		changePswLayout = (RelativeLayout) findViewById(R.id.rl_change_psw);
		changePinLayout = (RelativeLayout) findViewById(R.id.rl_change_pin);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		
		changePinLayout.setOnClickListener(this);
		changePswLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		// startActivity is called without finish, so pressing Back on ChangeLoginPsw or ChangePIN
		// returns to this menu.
		case R.id.rl_change_psw:
			startActivity(new Intent(ChangePsw.this, ChangeLoginPsw.class));
			break;
		case R.id.rl_change_pin:
			startActivity(new Intent(ChangePsw.this, ChangePIN.class));
			break;
		default:
			break;
		}
	}
}
