/*
 * Tests the ChangePsw menu with ChangeLoginPsw and ChangePIN, the forgot-password chain of
 * ForgetPsw, CheakNumber and SetPassWord, and the Protocol page. Each screen is built with
 * Robolectric, often from the intent the previous screen started, and filled through fill. Each is
 * judged by button state, toasts, ConfigPrefs and finishing. Server replies are awaited with
 * TestBackend.until or settle.
 */
package com.velvolin.evlib.activity;

import static com.velvolin.evlib.activity.AccountHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A12 the older change-password / change-PIN screens, A13 the forgot-password screens, A6 the protocol page. */
@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from the state freshApp sets up, before any register or prefs change.
        TestBackend.freshApp();
    }

    /**
     * Sets the old, new and confirm fields in that order; setText notifies text watchers, so
     * button state updates as it would while typing.
     */
    private static void fill(Activity a, int old, int fresh, int again, String o, String n, String c) {
        ((EditText) a.findViewById(old)).setText(o);
        ((EditText) a.findViewById(fresh)).setText(n);
        ((EditText) a.findViewById(again)).setText(c);
    }

    @Test
    public void changeLoginPasswordThenPin() throws Exception {
        // The old values abc123 and 123456 used below are the password and PIN this registered
        // user starts with.
        register("13913000501");
        ChangePsw menu = Robolectric.buildActivity(ChangePsw.class).setup().get();
        menu.findViewById(R.id.rl_change_psw).performClick();
        ChangeLoginPsw psw = Robolectric.buildActivity(ChangeLoginPsw.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // nextButton is enabled once all three fields are filled even when new and confirm differ,
        // and disabled when the new password drops to three characters, so length is checked while
        // typing and the match only on click.
        assertFalse(psw.nextButton.isEnabled());
        fill(psw, R.id.et_old_password, R.id.et_new_password, R.id.et_new_password_confirm, "abc123", "xyz789", "xyz788");
        assertTrue(psw.nextButton.isEnabled());
        ((EditText) psw.findViewById(R.id.et_new_password)).setText("xyz");
        assertFalse(psw.nextButton.isEnabled());
        ((EditText) psw.findViewById(R.id.et_new_password)).setText("xyz789");
        psw.nextButton.performClick();
        assertEquals("两次输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // With matching new fields but a wrong old one the refusal comes from the reply, so the
        // toast is polled with until.
        fill(psw, R.id.et_old_password, R.id.et_new_password, R.id.et_new_password_confirm, "abc999", "xyz789", "xyz789");
        psw.nextButton.performClick();
        assertTrue(TestBackend.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) psw.findViewById(R.id.et_old_password)).setText("abc123");
        psw.nextButton.performClick();
        assertTrue(TestBackend.until(psw::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // After success the new password is also stored in ConfigPrefs, and a fresh password login
        // with it yields a token.
        assertEquals("xyz789", ConfigPrefs.getString("password"));
        ConfigPrefs.remove("tokenid");
        TestBackend.login("13913000501", "xyz789");
        assertFalse(ConfigPrefs.getString("tokenid").isEmpty());

        // The menu activity is still alive, and getNextStartedActivity now returns only the PIN
        // screen's intent, since the earlier one was already taken.
        menu.findViewById(R.id.rl_change_pin).performClick();
        ChangePIN pin = Robolectric.buildActivity(ChangePIN.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        fill(pin, R.id.et_old_pin, R.id.et_new_pin, R.id.et_new_pin_confirm, "123456", "654321", "654321");
        pin.findViewById(R.id.btn_ok).performClick();
        assertTrue(TestBackend.until(pin::isFinishing));
        assertEquals("车辆启动码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutATokenBothScreensGoToLoginAndSendNothing() throws Exception {
        // Only a username is set and no tokenid, so both screens have a user but no session.
        ConfigPrefs.putString("username", "13800000001");
        ChangeLoginPsw psw = Robolectric.buildActivity(ChangeLoginPsw.class).setup().get();
        fill(psw, R.id.et_old_password, R.id.et_new_password, R.id.et_new_password_confirm, "abc123", "xyz789", "xyz789");
        psw.nextButton.performClick();
        ChangePIN pin = Robolectric.buildActivity(ChangePIN.class).setup().get();
        fill(pin, R.id.et_old_pin, R.id.et_new_pin, R.id.et_new_pin_confirm, "123456", "654321", "654321");
        pin.findViewById(R.id.btn_ok).performClick();
        TestBackend.settle(800);
        // Each screen must both finish and start Login.
        for (Activity a : new Activity[] {psw, pin}) {
            assertTrue(a.isFinishing());
            assertEquals(Login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // getBroadcastIntents lists every broadcast sent by the application so far; none may carry
        // the loginout action.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse("com.velvolin.evlib.loginout".equals(sent.getAction())); // no request with an empty token
        }
    }

    @Test
    public void forgotPasswordScreensLeadBackToLogin() throws Exception {
        ForgetPsw forget = Robolectric.buildActivity(ForgetPsw.class).setup().get();
        forget.findViewById(R.id.btn_next).performClick();
        // Each btn_next starts the next screen; SetPassWord is built from CheakNumber's own
        // intent, so it gets whatever extras CheakNumber sends.
        assertEquals(SetPassWord.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        CheakNumber check = Robolectric.buildActivity(CheakNumber.class).setup().get();
        check.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(SetPassWord.class.getName(), next.getComponent().getClassName());
        SetPassWord set = Robolectric.buildActivity(SetPassWord.class, next).setup().get();
        set.findViewById(R.id.btn_next).performClick();
        assertEquals(Login.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing() && check.isFinishing() && forget.isFinishing()); // MyApplication.finishActivities
    }

    @Test
    public void protocolShowsTheBundledPage() throws Exception {
        Protocol protocol = Robolectric.buildActivity(Protocol.class).setup().get();
        WebView web = (WebView) protocol.findViewById(R.id.wv_about);
        // The page loads the bundled asset, and the back row finishes it.
        assertEquals("file:///android_asset/protocol.htm", shadowOf(web).getLastLoadedUrl());
        protocol.findViewById(R.id.ll_back).performClick();
        assertTrue(protocol.isFinishing());
    }
}
