package com.velvolin.evlib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velvolin.evlib.R;

/**
 * Mobile number field. Reports after every change of its text (typing or setText) whether the
 * number is a valid mobile number.
 */
public class InputPhoneNumber extends LinearLayout {

    /** The input row; shaken by the screens when the number is wrong. */
    public View inputView;
    EditText phoneInput;
    BooleanCallback validityListener;

    public InputPhoneNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.input_phone_number, this);
        inputView = findViewById(R.id.input_phone_row);
        phoneInput = (EditText) findViewById(R.id.input_phone_edit);
        phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
    }

    public void setInputVerifyListener(BooleanCallback listener) {
        validityListener = listener;
    }

    public void setText(String text) {
        phoneInput.setText(text);
    }

    public void setSelection(int index) {
        phoneInput.setSelection(index);
    }

    public String getText() {
        return phoneInput.getText().toString().trim();
    }
}
