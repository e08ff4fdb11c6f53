/*
 * Drives the Login activity under Robolectric and checks the results through toasts, button
 * states, finishing, and the values left in ConfigPrefs. It covers SMS-code login, password login,
 * a new user's first password and PIN, the order sync after login, and the agreement links.
 * Screens come either from AccountHelper.smsCode or from a plain Robolectric build.
 * TestBackend.login is used where a session is only a precondition. Outcomes that follow a request
 * are checked after TestBackend.settle, or polled with TestBackend.until, whose result is asserted
 * true so a condition that never holds fails the test.
 */
package com.velvolin.evlib.activity;

import static com.velvolin.evlib.activity.AccountHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.database.dao.OrderDao;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SMS-code and password login, a new user's first password and PIN, the order sync after login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so every test's steps start from the state freshApp sets up
        // rather than from what an earlier test left behind.
        TestBackend.freshApp();
    }

    @Test
    public void smsLoginOfAKnownUserStoresTheSession() throws Exception {
        // 0000 is handed to smsCode as the code but is not the server's code for this phone, so
        // the first click must be refused before the real code is typed.
        Login login = smsCode("13800000001", "0000");
        // The button is enabled with four characters but disabled with two further down, so the
        // refusal that follows comes from the reply, not from the input check.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        login.findViewById(R.id.btn_login).performClick();
        // The toast is read only after settle(800), since the refusal arrives after the click.
        TestBackend.settle(800);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // A refused code keeps the screen open; finishing is the sign of an accepted login, which
        // is what until waits for below.
        assertFalse(login.isFinishing());

        type(login.findViewById(R.id.smsverify_view), "12"); // too short: no login
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        // The real code is taken from TestBackend.server for this phone, so the test never fixes
        // it in advance.
        type(login.findViewById(R.id.smsverify_view), TestBackend.server.smsCode("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestBackend.until(login::isFinishing));
        // After success the session sits in ConfigPrefs: the phone as username, a non-empty
        // tokenid, and authenticationStatus 2 for this known user.
        assertEquals("13800000001", ConfigPrefs.getString("username"));
        assertFalse(ConfigPrefs.getString("tokenid").isEmpty());
        assertEquals("2", ConfigPrefs.getString("authenticationStatus"));
    }

    @Test
    public void passwordLoginChecksBothFieldsAndToastsAWrongPassword() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertNull(login.getActionBar()); // the app's light theme: the screen's own title bar only, and grey hints on white
        // A luminance below 0.5 means the hint colour is darker than mid-grey.
        assertTrue(Color.luminance(((TextView) login.findViewById(R.id.input_phone_edit)).getCurrentHintTextColor()) < 0.5f);
        // This switches to the password page; the isShown check proves the switch happened before
        // any field is typed.
        login.findViewById(R.id.longin_password).performClick();
        assertTrue(login.findViewById(R.id.login_password_view).isShown());
        View submit = login.findViewById(R.id.password_btn_login);
        // A seven-digit phone with a six-character password keeps submit disabled, and completing
        // the phone to eleven digits enables it, so the rule here is on the phone.
        type(login.findViewById(R.id.password_phone_number), "1380000");
        type(login.findViewById(R.id.password_smsverify_view), "abc123");
        assertFalse(submit.isEnabled()); // the phone is not complete
        type(login.findViewById(R.id.password_phone_number), "13800000001");
        assertTrue(submit.isEnabled());
        assertFalse(login.findViewById(R.id.btn_login).isEnabled()); // the SMS page's button stays as it was

        // A wrong password, like the wrong SMS code, yields a toast and no finish.
        type(login.findViewById(R.id.password_smsverify_view), "abc999");
        submit.performClick();
        TestBackend.settle(800);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // abc123 is the password this user has, as the later TestBackend.login calls also show.
        type(login.findViewById(R.id.password_smsverify_view), "abc123");
        submit.performClick();
        assertTrue(TestBackend.until(login::isFinishing));
        assertFalse(ConfigPrefs.getString("tokenid").isEmpty());

        ConfigPrefs.putString("myJob", "司机"); // another user's login drops this one's data
        // myJob, stored while the first user is logged in, must be gone once the second user logs
        // in, while userid is filled again for the new one.
        TestBackend.login("13800000002", "abc123");
        assertNull(ConfigPrefs.getString("myJob"));
        assertFalse(ConfigPrefs.getString("userid").isEmpty());
    }

    @Test
    public void newUserSetsAFirstPasswordAndAPinAndStaysLoggedIn() throws Exception {
        // smsCode gets null here, unlike the known-user test; for this new number the click opens
        // setPasswordView instead of finishing the screen.
        Login login = smsCode("13913000101", null);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestBackend.until(() -> login.setPasswordView.getVisibility() == View.VISIBLE));
        View confirm = login.findViewById(R.id.setpassword_btn_login);
        // Confirm stays disabled while the entries have six and five characters, and is enabled
        // once both have six even though they differ, so the mismatch is caught only on click by
        // the toast.
        type(login.findViewById(R.id.setpassword_phone_number), "abc123");
        type(login.findViewById(R.id.setpassword_phone_number_again), "abc12");
        assertFalse(confirm.isEnabled());
        type(login.findViewById(R.id.setpassword_phone_number_again), "abc124");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(login.findViewById(R.id.setpassword_phone_number_again), "abc123");
        confirm.performClick();
        assertTrue(TestBackend.until(() -> login.setPinView.getVisibility() == View.VISIBLE));
        View setPin = login.findViewById(R.id.setpin_btn_login);
        // Five digits keep the button disabled and one more typePin digit enables it, so the PIN
        // needs six digits in all.
        typePin(login.findViewById(R.id.setpin_phone_number), "12345");
        assertFalse(setPin.isEnabled());
        typePin(login.findViewById(R.id.setpin_phone_number), "6");
        assertTrue(setPin.isEnabled());
        setPin.performClick();
        assertTrue(TestBackend.until(login::isFinishing));
        assertEquals("13913000101", ConfigPrefs.getString("username"));
        assertFalse(ConfigPrefs.getString("tokenid").isEmpty()); // the token of the SMS login survives
        // The PIN toast is read after settle(500), once the activity has already finished.
        TestBackend.settle(500);
        assertEquals("车辆启动码设置成功", ShadowToast.getTextOfLatestToast());

        // tokenid is removed first, so the non-empty check after the login can only be met by that
        // new password login.
        ConfigPrefs.remove("tokenid");
        TestBackend.login("13913000101", "abc123"); // the password now works
        assertFalse(ConfigPrefs.getString("tokenid").isEmpty());
    }

    @Test
    public void newUserMaySkipThePasswordAndSetOnlyThePin() throws Exception {
        Login login = smsCode("13913000102", null);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestBackend.until(() -> login.setPasswordView.getVisibility() == View.VISIBLE));
        // Skipping moves straight to setPinView without waiting on a reply, so isShown is checked
        // at once.
        login.findViewById(R.id.setpassword_longin_skip).performClick();
        assertTrue(login.setPinView.isShown());
        // A six-digit PIN in one typePin call is enough to submit, and the token is kept even
        // though no password was set.
        typePin(login.findViewById(R.id.setpin_phone_number), "654321");
        login.findViewById(R.id.setpin_btn_login).performClick();
        assertTrue(TestBackend.until(login::isFinishing));
        assertFalse(ConfigPrefs.getString("tokenid").isEmpty());
    }

    @Test
    public void loginSyncsTheBookedOrder() throws Exception {
        TestBackend.login("13800000001", "abc123");
        // The first login books car C1003 with the advance request; hasorder is then cleared and
        // tokenid removed, so only the second login can set hasorder true again.
        TestBackend.post("advance", "carid", "C1003");
        ConfigPrefs.putBoolean("hasorder", false);
        ConfigPrefs.remove("tokenid");

        TestBackend.login("13800000001", "abc123");
        // The second login syncs the booked order: hasorder becomes true, usingcar stays false
        // because the car was only booked, and the local order table holds carid C1003.
        assertTrue(TestBackend.until(() -> ConfigPrefs.getBoolean("hasorder")));
        assertFalse(ConfigPrefs.getBoolean("usingcar"));
        // The OrderDao is opened with the phone as its user and queried by the same phone; the
        // cursor must have a first row.
        Cursor cursor = new OrderDao(RuntimeEnvironment.getApplication(), "13800000001").queryOrdersByUser("13800000001");
        assertTrue(cursor.moveToFirst());
        assertEquals("C1003", cursor.getString(cursor.getColumnIndex("carid")));
        cursor.close();
    }

    @Test
    public void agreementLinksOpenTheProtocol() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // getNextStartedActivity removes each intent as it returns it, so the second assertion
        // sees only the start made by the password page's agreement text.
        login.findViewById(R.id.tv_text).performClick();
        assertEquals(Protocol.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.password_tv_text).performClick();
        assertEquals(Protocol.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
