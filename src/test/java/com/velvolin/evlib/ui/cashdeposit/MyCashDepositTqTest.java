/*
 * Tests the withdrawal page MyCashDepositTq and provides open, pickBank and submit as static
 * helpers, which MyRemainderDetailTest reuses to make a withdrawal of its own. open starts the
 * page with the available balance in its intent and waits for the bank picker. pickBank selects a
 * row from that picker, and submit runs the SMS-code dialog that the submit button opens. The test
 * checks the amount limit, then a wrong code that keeps the page open, then the right code that
 * ends on the progress page.
 */
package com.velvolin.evlib.ui.cashdeposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.AccountHelper;
import com.velvolin.evlib.activity.DepositProgress;
import com.velvolin.evlib.activity.TestBackend;
import com.velvolin.evlib.model.DepositItem;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G8: withdraw available balance: bank from the picker, card, amount, SMS code, then the progress page. */
@RunWith(RobolectricTestRunner.class)
public class MyCashDepositTqTest {

    /** The withdrawal page as the wallet opens it, once the bank list has arrived. */
    static MyCashDepositTq open(String available) throws Exception {
        // The available balance goes in the "ketixianjine" extra, and the page checks amounts
        // against it: 500.01 is refused against 500.00 below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCashDepositTq.class).putExtra("ketixianjine", available);
        MyCashDepositTq page = Robolectric.buildActivity(MyCashDepositTq.class, intent).setup().get();
        // bankPicker is only set once the bank list has arrived, so pickBank must not be called
        // before this wait.
        TestBackend.until(() -> page.bankPicker != null);
        return page;
    }

    static void pickBank(MyCashDepositTq page, int n) throws Exception {
        page.bankNameView.performClick();
        assertTrue(page.bankPicker.isShowing());
        ((ListView) page.bankPicker.getContentView().findViewById(R.id.bank_list)).performItemClick(null, n, n);
        // The settle lets the pick close the picker and fill in the bank name.
        TestBackend.settle(100);
    }

    /** Opens the SMS dialog from the submit button, asks for a code if told to, types the code (or a wrong one), confirms. */
    static void submit(MyCashDepositTq page, String phone, boolean sendCode, boolean wrong) throws Exception {
        page.submitButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title masks the phone number: its first three digits, four stars, then everything
        // from index 7, so an 11-digit number shows its last four digits.
        assertEquals("验证码将发送至手机" + phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) dialog.findViewById(R.id.confirm_title)).getText().toString());
        if (sendCode) {
            dialog.findViewById(R.id.msg_verify_get_code).performClick();
            TestBackend.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        } else { // the countdown of the code sent before goes on
            // No new code is requested; the countdown from the code sent on the previous submit
            // still hides the button, so that earlier code is used.
            assertFalse(dialog.findViewById(R.id.msg_verify_get_code).isShown());
        }
        String code = TestBackend.server.smsCode(phone);
        // A wrong code only has to differ from the real one: 1111, or 2222 if the real code is
        // 1111.
        AccountHelper.type(dialog.findViewById(R.id.smsverify_view), !wrong ? code : code.equals("1111") ? "2222" : "1111");
        dialog.findViewById(R.id.tv_ok).performClick();
        // The dialog closes on confirm whichever code was typed; the outcome appears later as a
        // toast or as the page finishing.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withdrawalToAPickedBankOpensItsProgress() throws Exception {
        TestBackend.freshApp();
        TestBackend.login("13800000001", "abc123");
        MyCashDepositTq page = open("500.00");
        assertEquals("王明", page.nameEdit.getText().toString());
        pickBank(page, 1);
        assertEquals("中国建设银行", page.bankNameView.getText().toString());
        assertFalse(page.bankPicker.isShowing());
        AccountHelper.type(page.cardInput, "6222020200112233445");
        // 500.01 is 0.01 over the 500.00 balance, so submit stays disabled; 100 then enables it.
        AccountHelper.type(page.amountInput, "500.01"); // more than the balance
        assertFalse(page.submitButton.isEnabled());
        AccountHelper.type(page.amountInput, "100");
        assertTrue(page.submitButton.isEnabled());

        submit(page, "13800000001", true, true);
        assertTrue(TestBackend.until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast())));
        // A rejected code leaves the page open for another try.
        assertFalse(page.isFinishing());

        submit(page, "13800000001", false, false);
        assertTrue(TestBackend.until(page::isFinishing));
        Intent progress = shadowOf(page).getNextStartedActivity();
        assertEquals(DepositProgress.class.getName(), progress.getComponent().getClassName());
        // Withdrawal order ids start with "W"; MyRemainderDetailTest relies on the same prefix.
        assertTrue(((DepositItem) progress.getSerializableExtra("info")).getOrderId().startsWith("W"));
        // The card number is stored grouped in fours, so 19 digits become 4+4+4+4+3.
        assertEquals("6222 0202 0011 2233 445", ConfigPrefs.getString("bankCardId"));
        assertEquals("提现申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
    }
}
