/*
 * Drives the feedback screen under Robolectric against the test backend. One test logs in, opens
 * the screen for an order, types text and submits it. The other covers the leave-confirmation
 * dialog, the dial intent and a submit that cannot reach the server. Each test starts from
 * TestBackend.freshApp(), so state left by one test does not carry into the next.
 */
package com.velvolin.evlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** W11: feedback, with the order it is about, and the service number. */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.freshApp();
    }

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        TestBackend.login("13900150001", "abc123");
        Advice advice = Robolectric.buildActivity(Advice.class, new Intent().putExtra("orderid", "E1")).setup().get();
        EditText text = advice.findViewById(R.id.et_text);
        // The submit button starts disabled and becomes enabled once text is typed. The typed text
        // has spaces around it, so this shows that padded, non-empty text enables it.
        assertFalse(advice.findViewById(R.id.btn_submit).isEnabled());
        text.setText("  刹车有点软 ");
        assertTrue(advice.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("145", ((TextView) advice.findViewById(R.id.tv_number)).getText().toString());
        advice.findViewById(R.id.btn_submit).performClick();
        // Sending is asynchronous and the screen finishes only after the server answers. The test
        // therefore waits for isFinishing before reading the toast, and settle gives the toast
        // time to appear.
        assertTrue(TestBackend.until(advice::isFinishing));
        TestBackend.settle(100);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWithTextAsksAndTheServiceNumberIsDialled() throws Exception {
        Advice advice = Robolectric.buildActivity(Advice.class).setup().get();
        ((EditText) advice.findViewById(R.id.et_text)).setText("建议");
        // Once text is typed, back does not finish the screen but shows a confirm dialog. Cancel
        // keeps the screen open; the back view then opens the dialog again, and OK finishes the
        // screen.
        advice.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_cancel).performClick(); // stays
        assertFalse(advice.isFinishing());
        advice.findViewById(R.id.ll_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(advice.isFinishing());

        advice.findViewById(R.id.service_number_view).performClick();
        Intent dial = shadowOf(advice).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://4000000000", dial.getDataString());

        // A second instance is built because the first is already finishing.
        Advice offline = Robolectric.buildActivity(Advice.class).setup().get();
        ((EditText) offline.findViewById(R.id.et_text)).setText("建议");
        // Pointing the API base URL at a closed local port makes the submit fail with a network
        // error. TestBackend.start() runs only after the failed request has had time to run.
        AppConfig.apiBaseUrl = "http://127.0.0.1:1/";
        offline.findViewById(R.id.btn_submit).performClick();
        TestBackend.settle(1500);
        TestBackend.start();
        assertEquals(offline.getString(R.string.network_error_msg), ShadowToast.getTextOfLatestToast());
        // A failed submit keeps the screen open so the text is not lost.
        assertFalse(offline.isFinishing());
    }
}
