/*
 * Drives PersonInoChangePin through its three steps: SMS code, login password, new PIN. A step
 * header only responds once that step has been reached. A wrong password gets past step two and is
 * rejected only when step three is submitted. The test then returns to step two through its
 * header, enters the right password, and finishes with the success toast.
 */
package com.velvolin.evlib.ui.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.AccountHelper;
import com.velvolin.evlib.activity.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** G6: change the car's PIN in three steps: SMS code, login password, new PIN. */
@RunWith(RobolectricTestRunner.class)
public class PersonInoChangePinTest {

    @Test
    public void smsCodePasswordAndNewPinChangeIt() throws Exception {
        TestBackend.freshApp();
        TestBackend.login("13800000001", "abc123");
        PersonInoChangePin page = Robolectric.buildActivity(PersonInoChangePin.class).setup().get();
        page.findViewById(R.id.personinfo_change_three_step_view).performClick(); // not reached yet: ignored
        TestBackend.settle(100);
        // Step one's next button is still shown: the tap on step three changed nothing.
        assertTrue(page.findViewById(R.id.personinfo_one_step_next_view).isShown());
        page.findViewById(R.id.msg_verify_get_code).performClick();
        assertTrue(TestBackend.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        AccountHelper.type(page.findViewById(R.id.personinfo_verify_code_view), TestBackend.server.smsCode("13800000001"));
        page.findViewById(R.id.personinfo_one_step_next_view).performClick();
        assertTrue(TestBackend.until(() -> page.findViewById(R.id.personinfo_two_step_next_view) != null));
        // Step two's next button stays disabled until a password is typed.
        assertFalse(page.findViewById(R.id.personinfo_two_step_next_view).isEnabled());

        AccountHelper.type(page.findViewById(R.id.personinfo_two_step_et_idcard), "abc999"); // a wrong login password
        page.findViewById(R.id.personinfo_two_step_next_view).performClick();
        assertTrue(TestBackend.until(() -> page.findViewById(R.id.personinfo_three_step_next_view) != null));
        // The PIN field is filled with typePin rather than type.
        AccountHelper.typePin(page.findViewById(R.id.personinfo_three_step_et_idcard), "654321");
        page.findViewById(R.id.personinfo_three_step_next_view).performClick();
        // The password is checked only when step three is submitted; the rejection leaves the page
        // open.
        assertTrue(TestBackend.until(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.isFinishing());

        page.findViewById(R.id.personinfo_change_two_step_view).performClick(); // step one is done: back to step two
        assertTrue(TestBackend.until(() -> page.findViewById(R.id.personinfo_two_step_next_view) != null));
        AccountHelper.type(page.findViewById(R.id.personinfo_two_step_et_idcard), "abc123");
        page.findViewById(R.id.personinfo_two_step_next_view).performClick();
        assertTrue(TestBackend.until(() -> page.findViewById(R.id.personinfo_three_step_next_view) != null));
        AccountHelper.typePin(page.findViewById(R.id.personinfo_three_step_et_idcard), "654321");
        page.findViewById(R.id.personinfo_three_step_next_view).performClick();
        assertTrue(TestBackend.until(page::isFinishing));
        // The success toast is read after a short settle that follows the page finishing.
        TestBackend.settle(100);
        assertEquals("车辆启动码修改成功", ShadowToast.getTextOfLatestToast());
    }
}
