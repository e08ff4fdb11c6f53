/*
 * Walks PasswordInoChange for a logged-in user. Step one asks for an SMS code and rejects a wrong
 * one; step two takes the new password twice. The checks cover a too-short confirmation, a
 * mismatch, and then a match. The match finishes the page, stores the password in ConfigPrefs and
 * lets the same account log in with it.
 */
package com.velvolin.evlib.ui.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.AccountHelper;
import com.velvolin.evlib.activity.TestBackend;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** G5: change the login password in two steps, SMS code then the new password twice. */
@RunWith(RobolectricTestRunner.class)
public class PasswordInoChangeTest {

    @Test
    public void smsCodeThenTheNewPasswordTwiceChangesIt() throws Exception {
        TestBackend.freshApp();
        TestBackend.login("13800000002", "abc123");
        PasswordInoChange page = Robolectric.buildActivity(PasswordInoChange.class).setup().get();
        // The account's number shows masked: the first three digits, four stars, the last four.
        assertEquals("138****0002", ((TextView) page.findViewById(R.id.personinfo_password_one_step_readName)).getText().toString());
        page.findViewById(R.id.msg_verify_get_code).performClick();
        assertTrue(TestBackend.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        String code = TestBackend.server.smsCode("13800000002");
        View next = page.findViewById(R.id.personinfo_password_one_step_next_view);
        // A wrong code is whichever of 1111 and 2222 differs from the real code.
        AccountHelper.type(page.findViewById(R.id.personinfo_password_one_step_verify_view), code.equals("1111") ? "2222" : "1111");
        // Any typed code enables next; the code is checked by the backend only on click.
        assertTrue(next.isEnabled());
        next.performClick();
        assertTrue(TestBackend.until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(next.isShown()); // still step one

        AccountHelper.type(page.findViewById(R.id.personinfo_password_one_step_verify_view), code);
        next.performClick();
        // Step two's views exist only once the backend has accepted the code.
        assertTrue(TestBackend.until(() -> page.findViewById(R.id.personinfo_password_step_two_next_view) != null));
        View done = page.findViewById(R.id.personinfo_password_step_two_next_view);
        AccountHelper.type(page.findViewById(R.id.personinfo_password_step_et_idcard), "abc456");
        AccountHelper.type(page.findViewById(R.id.personinfo_password_step_et_idcard_ag), "abc45");
        assertFalse(done.isEnabled()); // 5 characters: not a password
        AccountHelper.type(page.findViewById(R.id.personinfo_password_step_et_idcard_ag), "abc457");
        // The two entries differ yet the button enables: matching is checked on click, which gives
        // the mismatch toast below.
        assertTrue(done.isEnabled());
        done.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        AccountHelper.type(page.findViewById(R.id.personinfo_password_step_et_idcard_ag), "abc456");
        done.performClick();
        assertTrue(TestBackend.until(page::isFinishing));
        assertEquals("abc456", ConfigPrefs.getString("password"));
        // login returning true means the backend took the new password.
        assertTrue(TestBackend.login("13800000002", "abc456")); // the new password logs in
    }
}
