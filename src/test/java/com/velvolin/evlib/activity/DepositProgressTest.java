/*
 * Follows deposit withdrawals on the progress screen as the test server's clock moves forward.
 * withdraw asks the backend for an SMS code, files a withdrawal with it and returns the new order
 * id. progress opens the screen for that id and lets it load. One withdrawal passes review and is
 * paid, the other is refused and refunded, and an unknown id gives a toast.
 */
package com.velvolin.evlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.model.DepositItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** W6: a withdrawal followed through review and payout, or refused. */
@RunWith(RobolectricTestRunner.class)
public class DepositProgressTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.freshApp();
    }

    private static String withdraw(String card, String amount) throws Exception {
        // The code is requested first because depositExtract takes the SMS code the server sent to
        // that phone.
        TestBackend.post("sendCode", "phone", "13900150003", "bizId", "DEPOSIT");
        return TestBackend.post("depositExtract", "msgCode", TestBackend.server.smsCode("13900150003"), "takername", "周杰",
                "cardnumber", card, "bankid", "1", "takemoney", amount).getJSONObject("data").getString("orderid");
    }

    private static DepositProgress progress(String orderId) throws Exception {
        DepositItem item = new DepositItem();
        item.setOrderId(orderId);
        // The screen receives a DepositItem that holds only the order id, in the info extra, and
        // loads everything else from the server.
        DepositProgress page = Robolectric.buildActivity(DepositProgress.class, new Intent().putExtra("info", item)).setup().get();
        TestBackend.settle(800);
        return page;
    }

    private static String text(DepositProgress page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void followsAWithdrawalFromReviewToPayout() throws Exception {
        TestBackend.login("13900150003", "abc123");
        String paid = withdraw("6222021234567890128", "30");
        String refused = withdraw("6222021234567890123", "20"); // fails the bank's check digit
        DepositProgress page = progress(paid);
        assertEquals(paid, text(page, R.id.tv_orderid));
        assertEquals("审核中", text(page, R.id.tv_progress));
        assertEquals("30.00", text(page, R.id.tv_amount));
        assertEquals("周杰", text(page, R.id.tv_name));
        // The card number is shown masked, keeping the first four and last four digits:
        // 6222021234567890128 becomes 6222 **** **** 0128.
        assertEquals("6222 **** **** 0128", text(page, R.id.tv_bank_no));
        assertEquals("中国工商银行", text(page, R.id.tv_bank_name));
        assertFalse(text(page, R.id.tv_time_1).isEmpty());
        // The second step's time stays empty until review is done.
        assertEquals("", text(page, R.id.tv_time_2));

        // Each 61-second advance of the server clock moves a withdrawal one step. A fresh screen
        // is opened each time because the page reads the state when it loads.
        TestBackend.server.advanceTime(61_000); // the back office reviews
        assertEquals("审核通过", text(progress(paid), R.id.tv_progress));
        DepositProgress no = progress(refused);
        assertEquals("审核未通过", text(no, R.id.tv_tv_2));
        assertEquals("已退款至余额", text(no, R.id.tv_tv_3));
        assertEquals(View.VISIBLE, no.findViewById(R.id.ll_approvereason).getVisibility());
        assertEquals("银行卡号有误，提现金额已退回账户余额", text(no, R.id.tv_approvereason));

        TestBackend.server.advanceTime(61_000); // and pays out
        page = progress(paid);
        assertEquals("已打款", text(page, R.id.tv_progress));
        assertFalse(text(page, R.id.tv_time_3).isEmpty());

        // An order id the server has no record of.
        progress("W0");
        assertEquals("提现记录不存在", ShadowToast.getTextOfLatestToast());
    }
}
