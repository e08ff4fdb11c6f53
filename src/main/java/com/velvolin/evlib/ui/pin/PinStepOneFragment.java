/*
 * First step: shows the masked stored username and checks an SMS code for it. PinTextWatcher keeps
 * the next button enabled only while the code text passes its check. Tapping the button asks
 * verifyView to verify the code, and the answer comes back through SmsVerifyListener, which moves
 * the host to step two on success. Taps on the background hide the keyboard.
 */
package com.velvolin.evlib.ui.pin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.base.StepListener;
import com.velvolin.evlib.ui.smsverify.SmsCodeManager;
import com.velvolin.evlib.ui.smsverify.SmsVerfiyUI;
import com.velvolin.evlib.util.KeyboardHider;
import com.velvolin.evlib.util.ValidationUtil;

/**
 * Pin 第一步界面
 */
public class PinStepOneFragment extends Fragment implements View.OnClickListener {

    SmsVerfiyUI verifyView;
    View nextButton = null;
    /**
     * Set in onAttach; the next button triggers verification only once this is non-null.
     */
    StepListener host;

    TextView nameText;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personinfo_change_pin_step_one,
                null);
        rootView.setOnClickListener(this);
        nameText = (TextView) rootView
                .findViewById(R.id.personinfo_one_step_readName);
        nextButton = rootView.findViewById(R.id.personinfo_one_step_next_view);
        String userName = ConfigPrefs.getString("username");
        nameText.setText(ValidationUtil.maskPhone(userName));

        // 验证码输入控件
        verifyView = (SmsVerfiyUI) rootView
                .findViewById(R.id.personinfo_verify_code_view);
        // The stored username that is shown masked above is also passed here unmasked.
        verifyView.setPhoneAndBizId(userName, "PIN");
        verifyView.setBizId(SmsCodeManager.typePin);

        /* 校验码输入结果回调 */
        verifyView.setVerifyListener(new SmsVerifyListener(this));

        nextButton.setOnClickListener(this);

        // The watcher is attached to the inner code field, so every edit re-evaluates the next
        // button.
        verifyView.codeInput.addTextChangedListener(new PinTextWatcher(this));
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement StepListener, or this cast throws ClassCastException.
        host = (StepListener) activity;
    }

    @Override
    public void onClick(View v) {
        // This is checked before the id switch, so background taps only hide the keyboard.
        if (v.equals(rootView)) {
            KeyboardHider.hideKeyboard(v.getContext(), verifyView.codeInput);
            return;
        }

        switch (v.getId()) {
        case R.id.personinfo_one_step_next_view:
            if ((host != null) && (verifyView != null)) {
                verifyView.verifyCode(v);
            }
            break;
        }
    }

}
