package com.velvolin.evlib.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.Login;
import com.velvolin.evlib.activity.TestBackend;
import com.velvolin.evlib.server.BackendServer;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.storage.GlobalConfig;
import com.velvolin.evlib.ui.smsverify.SmsCodeManager;
import com.velvolin.evlib.util.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The ui tests' own backend replacement, so that changed passwords, PINs and withdrawals of the seeded accounts stay
 * out of the other tests; each test starts with fresh prefs and no SMS countdown left running.
 */
public final class UiBackend {

    public static BackendServer server;

    public static BackendServer start() throws Exception {
        for (Class<?> c : new Class<?>[] {ConfigPrefs.class, GlobalConfig.class}) {
            Field prefs = c.getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
        }
        Field timers = SmsCodeManager.class.getDeclaredField("timers");
        timers.setAccessible(true);
        ((Map<?, ?>) timers.get(SmsCodeManager.getInstance())).clear();
        RuntimeEnvironment.getApplication().onCreate();
        if (server == null) {
            server = new BackendServer();
            server.start();
        }
        AppConfig.apiBaseUrl = server.baseUrl();
        AppConfig.siteBaseUrl = server.baseUrl();
        AppConfig.helpPageUrl = server.helpPageUrl();
        return server;
    }

    /** Logs in through the app's own password login page; true when the page closed logged in. */
    public static boolean login(String phone, String password) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.longin_password).performClick();
        type(login.findViewById(R.id.password_phone_number), phone);
        type(login.findViewById(R.id.password_smsverify_view), password);
        login.findViewById(R.id.password_btn_login).performClick();
        boolean done = TestBackend.until(login::isFinishing);
        TestBackend.settle(200);
        return done;
    }

    /** Types into the input itself or the input inside a custom input view. */
    public static void type(View view, String text) {
        if (view instanceof EditText) {
            ((EditText) view).setText(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof EditText || child instanceof ViewGroup) {
                type(child, text);
            }
        }
    }
}
