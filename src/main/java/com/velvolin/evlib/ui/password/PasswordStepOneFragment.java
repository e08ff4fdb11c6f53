/*
 * First step of the password change: shows the masked stored username and hosts an SMS
 * verification widget bound to that number. PasswordTextWatcher enables the next button only while
 * the code field passes the four-digit check. A tap asks the widget to verify the code. The
 * verdict comes back through PasswordSmsListener, which on success tells the host activity to move
 * on.
 */
package com.velvolin.evlib.ui.password;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.base.StepListener;
import com.velvolin.evlib.ui.smsverify.SmsCodeManager;
import com.velvolin.evlib.ui.smsverify.SmsVerfiyUI;
import com.velvolin.evlib.util.ValidationUtil;

/*
 * 修改密码页
 */

public class PasswordStepOneFragment extends Fragment implements OnClickListener{
	View nextView=null;
	TextView nameView;
	SmsVerfiyUI smsVerifyView;
	
	StepListener host;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View stepView=inflater.inflate(R.layout.personinfo_change_password_step_one, null);
		nextView= stepView.findViewById(R.id.personinfo_password_one_step_next_view);
		nameView= (TextView) stepView.findViewById(R.id.personinfo_password_one_step_readName);
		
		// The stored username is also used as the phone number for the SMS request.
		String info = ConfigPrefs.getString("username");
		nameView.setText(ValidationUtil.maskPhone(info));
		smsVerifyView=(SmsVerfiyUI) stepView.findViewById(R.id.personinfo_password_one_step_verify_view);
		smsVerifyView.setPhoneAndBizId(info, SmsCodeManager.typePassword);
		smsVerifyView.setBizId(SmsCodeManager.typePassword);
		smsVerifyView.setVerifyListener(new PasswordSmsListener(this));
		smsVerifyView.codeInput.addTextChangedListener(new PasswordTextWatcher(this));
		nextView.setOnClickListener(this);
		return stepView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity must implement StepListener; otherwise this cast throws ClassCastException
		// when the fragment is attached.
		host = (StepListener) activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.personinfo_password_one_step_next_view: {
				// Verification is skipped unless both the host and the widget have been assigned.
				if (host != null && smsVerifyView != null) {
					smsVerifyView.verifyCode(v);
				}
				break;
			}
		}
	}

}
