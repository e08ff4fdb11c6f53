/*
 * Drives the SMS code view under Robolectric against the test backend: a malformed phone is
 * refused with a toast, a valid one starts a 60-second countdown that carries over into a second
 * view for the same bizId, a wrong code shows the error view, and the right code is accepted. Each
 * verify-listener callback is recorded as "code/mode", so the test can wait for a given callback
 * with TestBackend.until.
 */
package com.velvolin.evlib.ui.smsverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.AccountHelper;
import com.velvolin.evlib.activity.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** G7: the SMS code view: send, the 60 s countdown kept per bizId, verify. */
@RunWith(RobolectricTestRunner.class)
public class SmsVerfiyUITest {

    /**
     * Builds a new host activity on each call, so a second view shares nothing with the first
     * except what the code keeps per bizId. Both setters are given SmsCodeManager.typePassword.
     */
    private static SmsVerfiyUI show(String phone) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmsVerfiyUI ui = new SmsVerfiyUI(host);
        host.setContentView(ui);
        ui.setPhoneAndBizId(phone, SmsCodeManager.typePassword);
        ui.setBizId(SmsCodeManager.typePassword);
        return ui;
    }

    private static String countdown(SmsVerfiyUI ui) {
        return ((TextView) ui.findViewById(R.id.msg_verify_countdown_view)).getText().toString();
    }

    @Test
    public void sendsCountsDownAndVerifiesTheCode() throws Exception {
        TestBackend.freshApp();
        SmsVerfiyUI ui = show("1380000000"); // one digit short
        // With only ten digits the click just toasts. The button stays shown, which proves no
        // countdown was started.
        ui.getCodeButton.performClick();
        assertEquals("您输入的手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(ui.getCodeButton.isShown());

        ui = show("13800000003");
        List<String> results = new ArrayList<>();
        ui.setVerifyListener((code, mode, data) -> results.add(code + "/" + mode));
        // A valid send hides the button at once and shows the countdown from 60.
        ui.getCodeButton.performClick();
        assertFalse(ui.getCodeButton.isShown());
        assertEquals("60", countdown(ui));
        assertTrue(TestBackend.until(() -> results.contains("2/-1")));
        assertEquals("重新获取", ui.getCodeButton.getText().toString());
        // Two seconds of settled time take the countdown from 60 to 58.
        TestBackend.settle(2000);
        assertEquals("58", countdown(ui));
        SmsVerfiyUI again = show("13800000003"); // the countdown of the bizId goes on in a new view
        assertFalse(again.getCodeButton.isShown());

        String code = TestBackend.server.smsCode("13800000003");
        // Types a code that cannot match: 2222 when the real code is 1111, and 1111 otherwise.
        AccountHelper.type(ui, code.equals("1111") ? "2222" : "1111");
        ui.verifyCode(ui);
        // The wrong code is reported as "3/0" and makes the error view visible.
        assertTrue(TestBackend.until(() -> results.contains("3/0")));
        TestBackend.settle(100);
        assertEquals(View.VISIBLE, ui.errorView.getVisibility());
        AccountHelper.type(ui, code);
        // The real code is then reported as "3/-1".
        ui.verifyCode(ui);
        assertTrue(TestBackend.until(() -> results.contains("3/-1")));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the countdown ends in the view that shows it
        // After the full 60 s the second view's button comes back with the first-request label,
        // not the resend label seen earlier.
        assertTrue(again.getCodeButton.isShown());
        assertEquals("获取验证码", again.getCodeButton.getText().toString()); // verified: a fresh code is asked for
    }
}
