package com.velvolin.evlib.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvolin.evlib.R;

/**
 * Password field with an icon, a clear button, a show-password toggle and an underline that
 * shows the normal, typing and error states. Reports after every edit whether the password is
 * valid (6-16 letters or digits).
 */
public class InputPassword extends LinearLayout {

    EditText passwordInput;
    View clearButton;
    View normalTip;
    View inputTip;
    View errorTip;
    CompoundButton showPasswordToggle;
    BooleanCallback validityListener;
    private ImageView iconView;

    public InputPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.input_password, this);
        iconView = (ImageView) findViewById(R.id.input_password_icon);
        passwordInput = (EditText) findViewById(R.id.input_password_edit);
        clearButton = findViewById(R.id.input_password_clear);
        showPasswordToggle = (CompoundButton) findViewById(R.id.input_password_show);
        normalTip = findViewById(R.id.input_password_normal_tip);
        inputTip = findViewById(R.id.input_password_input_tip);
        errorTip = findViewById(R.id.input_password_error_tip);

        passwordInput.addTextChangedListener(new PasswordInputWatcher(this));
        passwordInput.setOnFocusChangeListener(new PasswordFocusChangeListener(this));
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        // The toggle itself is not clickable: the listener flips it, so a tap flips it once.
        findViewById(R.id.input_password_show_view).setOnClickListener(new PasswordVisibilityToggleListener(this));
    }

    public void setInputVerifyListener(BooleanCallback listener) {
        validityListener = listener;
    }

    public void setIconBg(Drawable drawable) {
        iconView.setBackgroundDrawable(drawable);
    }

    public void setHint(String hint) {
        passwordInput.setHint(hint);
    }

    public String getText() {
        return passwordInput.getText().toString().trim();
    }

    public void clear() {
        passwordInput.setText("");
    }
}
