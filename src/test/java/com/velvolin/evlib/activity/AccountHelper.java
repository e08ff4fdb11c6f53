package com.velvolin.evlib.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvolin.evlib.R;
import com.velvolin.evlib.ui.InputPinNumber;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the account tests share: typing into the custom inputs, a new account. */
public final class AccountHelper {

    /** Types into the input itself or the first input inside a custom input view. */
    public static void type(View view, String text) {
        if (view instanceof EditText) {
            ((EditText) view).setText(text);
            return;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof EditText || (child instanceof ViewGroup && has(child))) {
                type(child, text);
                return;
            }
        }
    }

    private static boolean has(View v) {
        if (v instanceof EditText) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (has(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The PIN grid takes one digit a time, as typed: its input keeps the first digit and gets the next after it. */
    public static void typePin(View pinInput, String digits) {
        for (char c : digits.toCharArray()) {
            String first = ((InputPinNumber) pinInput).getText();
            type(pinInput, first.isEmpty() ? "" + c : first.charAt(0) + "" + c);
        }
    }

    /** Asks for an SMS code on the login page and types it; returns the page. */
    static Login smsCode(String phone, String code) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login.findViewById(R.id.phone_number), phone);
        login.findViewById(R.id.msg_verify_get_code).performClick();
        TestBackend.until(() -> TestBackend.server.smsCode(phone) != null);
        type(login.findViewById(R.id.smsverify_view), code != null ? code : TestBackend.server.smsCode(phone));
        return login;
    }

    /** A new account through the app's own registration: SMS code, first password abc123, PIN 123456. */
    static void register(String phone) throws Exception {
        Login login = smsCode(phone, null);
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.until(() -> login.setPasswordView.getVisibility() == View.VISIBLE);
        type(login.findViewById(R.id.setpassword_phone_number), "abc123");
        type(login.findViewById(R.id.setpassword_phone_number_again), "abc123");
        login.findViewById(R.id.setpassword_btn_login).performClick();
        TestBackend.until(() -> login.setPinView.getVisibility() == View.VISIBLE);
        typePin(login.findViewById(R.id.setpin_phone_number), "123456");
        login.findViewById(R.id.setpin_btn_login).performClick();
        TestBackend.until(login::isFinishing);
    }
}
