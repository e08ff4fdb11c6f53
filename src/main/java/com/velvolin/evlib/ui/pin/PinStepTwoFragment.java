/*
 * Second step: collects a password, and on a tap of next passes any non-empty text to the host as
 * event 1001. The host stores that text in the PinHolder and moves to step three.
 * PasswordInputVerifyListener enables the button only while the input reports a valid value, and
 * an empty value still gets a toast here.
 */
package com.velvolin.evlib.ui.pin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.InputPassword;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.ui.base.StepListener;

public class PinStepTwoFragment extends Fragment implements View.OnClickListener {

    InputPassword passwordInput;
    String password;
    View nextButton = null;

    StepListener host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.personinfo_change_pin_step_two, null);
        nextButton = rootView.findViewById(R.id.personinfo_two_step_next_view);
        nextButton.setOnClickListener(this);
        password = ConfigPrefs.getString("password");
        passwordInput = (InputPassword) rootView.findViewById(R.id.personinfo_two_step_et_idcard);
        passwordInput.setInputVerifyListener(new PasswordInputVerifyListener(this));
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement StepListener, or this cast throws ClassCastException;
        // onClick skips the event while host is null.
        host = (StepListener) activity;
    }

    @Override
    public void onClick(View v) {
        String tmp = passwordInput.getText();
        // Only emptiness is checked here; full validity is left to the listener and to step
        // three's isValidPassword check.
        if (!TextUtils.isEmpty(tmp)) {
            if (host != null) {
                host.onStepEvent(1001, tmp);
            }
        } else {
            ToastHelper.getInstance().show(passwordInput.getContext(), 0, "密码错误", 3000);
            return;
        }

    }

}
