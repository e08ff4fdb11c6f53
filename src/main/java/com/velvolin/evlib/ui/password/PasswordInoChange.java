/*
 * Runs the password change as a two-step flow in a single fragment container: step one verifies an
 * SMS code, step two takes the new password. Fragments report back through onStepEvent. The SMS
 * step's event swaps in the second fragment, and the success event closes the activity. The shared
 * step layout comes from the base class, with the third step indicator hidden.
 */
package com.velvolin.evlib.ui.password;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.Login;
import com.velvolin.evlib.ui.base.PersonInfoChangeStepActivity;

/*
 * 修改密码页
 */

public class PasswordInoChange extends PersonInfoChangeStepActivity {
	private View threeStepView=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		threeStepView=findViewById(R.id.personinfo_change_three_step_view);
		
		titleView.setText("修改登录密码");
		stepOneTextView.setText("手机短信验证");
		stepTwoTextView.setText("完成");
		threeStepView.setVisibility(View.GONE);
		// The flow opens on the SMS step.
		refreshSteps(0);
	}

	/**
	 * Replaces the container's fragment for index 0 or 1. The transaction is skipped when the
	 * current fragment is already of that type, so a repeated call does not recreate it and lose
	 * its input. Other indexes change nothing.
	 */
	public void refreshSteps(int index) {
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ts = fm.beginTransaction();
		Fragment f = fm.findFragmentById(R.id.personinfo_change_fragment_content);
		switch(index) {
			case 0: {
				if (f instanceof PasswordStepOneFragment) {
					break;
				}
				ts.replace(R.id.personinfo_change_fragment_content, new PasswordStepOneFragment()).commit();
				break;
			}
			case 1: {
				if (f instanceof PasswordStepTwoFragment) {
					break;
				}
				ts.replace(R.id.personinfo_change_fragment_content, new PasswordStepTwoFragment()).commit();
				break;
			}
		}
	}
	@Override
	public void onStepChanged(int step) {
		super.onStepChanged(step);
		switch(step) {
			case 0: {
				refreshSteps(0);
				break;
			}
			case 1: {
				refreshSteps(1);
				break;
			}
			case 2: {
				refreshSteps(2);
				break;
			}
		}
	}
	@Override
	public void onStepEvent(int type, Object parameter) {
		super.onStepEvent(type, parameter);
		switch(type) {
			// 1000: SMS code verified, 1001: password changed
			case 1000: {
				refreshSteps(1);
				break;
			}
			case 1001: {
				finish();
				break;
			}
			case 1022:
				finish();
				break;
			// Starts the login screen before finishing, so login is shown in place of this screen.
			case 1023: {
				Intent intent = new Intent(PasswordInoChange.this,Login.class);
				startActivity(intent);
				finish();
				break;
			}
		}
	}


}
