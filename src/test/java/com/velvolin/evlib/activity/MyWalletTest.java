/*
 * Tests MyWallet: balances shown from the server reply and cached in ConfigPrefs, recharge through
 * the amount dialog and Alipay's PayTask, and the deposit hint from ScanOrder that opens the
 * wallet with the amount owed. It also covers the help dialog and the withdrawal button. setUp
 * logs in a user who has a deposit and a balance. tearDown clears the static PayTask.paid flag
 * that one test sets, so it cannot carry over into the next test. Dialogs are reached through
 * ShadowDialog.getLatestDialog, so each step works on the dialog opened most recently.
 */
package com.velvolin.evlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.cashdeposit.MyCashDepositTq;
import com.velvolin.evlib.ui.cashdeposit.MyRemainderDetail;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The wallet's balance, recharge by Alipay, the deposit hint, deposit help, the way to withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.freshApp();
        TestBackend.login("13900150001", "abc123");
    }

    @After
    public void tearDown() {
        // PayTask.paid is static and outlives the test instance, so it is reset after every test.
        PayTask.paid = false;
    }

    private MyWallet wallet() throws Exception {
        MyWallet wallet = Robolectric.buildActivity(MyWallet.class).setup().get();
        // settle(600) lets the wallet's reply fill the balance fields before a caller reads them.
        TestBackend.settle(600);
        return wallet;
    }

    private static String text(Window window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    /** Taps 充值, types the amount, confirms; returns the dialog then on top. */
    private Dialog recharge(MyWallet wallet, String amount) throws Exception {
        wallet.findViewById(R.id.chongzhi_button).performClick();
        // After tv_ok the latest dialog may still be this input dialog (the amount was refused) or
        // the pay dialog that replaced it, so callers check which one they got.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_number)).setText(amount);
        input.findViewById(R.id.tv_ok).performClick();
        TestBackend.settle(800);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void balanceIsShownFromTheReply() throws Exception {
        // The cached values are set to 1 first, so 1500.00, 1000.00 and 500.00 on screen must come
        // from the reply, which also overwrites the cached balance.
        ConfigPrefs.putString("totalAccount", "1");
        ConfigPrefs.putString("sumpledge", "1");
        ConfigPrefs.putString("balance", "1");
        MyWallet wallet = wallet();
        assertEquals("1500.00", text(wallet.getWindow(), R.id.tv_money_left));
        assertEquals("1000.00元", text(wallet.getWindow(), R.id.baozhengjin_view));
        assertEquals("500.00元", text(wallet.getWindow(), R.id.keyongyue_view));
        assertEquals("500.00", ConfigPrefs.getString("balance"));

        // updateData is called directly with a null sumpledge; a new wallet() is then built, so
        // the shown deposit comes from its own load and the cache.
        wallet.updateData(new JSONObject("{\"sumpledge\":null,\"balance\":\"500.00\",\"totalAccount\":\"1500.00\"}"));
        assertEquals("1000.00", ConfigPrefs.getString("sumpledge")); // a reply that doesn't parse isn't cached
        assertEquals("1000.00元", text(wallet().getWindow(), R.id.baozhengjin_view));

        ConfigPrefs.remove("tokenid"); // logged out: to Login, the wallet closes
        MyWallet out = Robolectric.buildActivity(MyWallet.class).setup().get();
        assertEquals(Login.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        assertTrue(out.isFinishing());
    }

    @Test
    public void rechargeByAlipayStaysUnpaid() throws Exception {
        MyWallet wallet = wallet();
        Dialog input = recharge(wallet, "abc"); // not a number: the dialog stays, nothing is sent
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.input_number)).setText("0");
        input.findViewById(R.id.tv_ok).performClick();
        assertTrue(input.isShowing());

        // 0.50 is accepted and the latest dialog is now the pay dialog, whose button text is
        // checked next.
        Dialog pay = recharge(wallet, "0.50");
        assertEquals("去支付", text(pay.getWindow(), R.id.tv_ok));
        // isShowTobePayOrder is set false before paying, so reading true afterwards shows that the
        // cancelled recharge set it.
        ConfigPrefs.putBoolean("isShowTobePayOrder", false);
        pay.findViewById(R.id.tv_ok).performClick();
        // With PayTask.paid false the payment is cancelled; the toast is polled with until, and
        // the balance afterwards is still 1500.00.
        assertTrue(TestBackend.until(() -> "您已取消充值！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ConfigPrefs.getBoolean("isShowTobePayOrder"));
        TestBackend.settle(300);
        assertEquals("1500.00", text(wallet.getWindow(), R.id.tv_money_left));
    }

    @Test
    public void paidRechargeRaisesTheBalanceAndRefusedAmountIsToasted() throws Exception {
        TestBackend.login("13900150003", "abc123");
        MyWallet wallet = wallet();
        // The starting balance is read from the screen, so the expected value below is computed
        // rather than fixed.
        double before = Double.parseDouble(text(wallet.getWindow(), R.id.tv_money_left));
        recharge(wallet, "60000");
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());

        Dialog pay = recharge(wallet, "20");
        View go = pay.findViewById(R.id.tv_ok);
        // The private amount field of the pay button's PayMethodClickListener is read by
        // reflection, and its String value is passed to notifyAlipay, which must return true
        // before the click.
        Field order = PayMethodClickListener.class.getDeclaredField("amount");
        order.setAccessible(true);
        PayTask.paid = true; // Alipay's side: the payment goes through and its server notifies
        assertTrue(TestBackend.server.notifyAlipay((String) order.get(shadowOf(go).getOnClickListener())));
        go.performClick();
        assertTrue(TestBackend.until(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast())));
        // A paid recharge opens MyRemainderDetail, and a new wallet shows the old balance plus 20
        // with two decimals, e.g. 100.00 becomes 120.00.
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MyRemainderDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(String.format("%.2f", before + 20), text(wallet().getWindow(), R.id.tv_money_left));
    }

    @Test
    public void depositHintOpensTheRechargeWithTheAmountOwed() throws Exception {
        TestBackend.login("13900150002", "abc123"); // no deposit paid yet
        ScanOrder scan = Robolectric.buildActivity(ScanOrder.class,
                new Intent().putExtra("carid", "C1009")).setup().get();
        TestBackend.settle(600);
        // Ordering car C1009 without a deposit shows a hint dialog; tapping step 2 sets its
        // next-step text to the recharge of 1000.
        scan.findViewById(R.id.btn_order).performClick();
        TestBackend.settle(800);
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.ll_step2).performClick();
        assertEquals("账户充值1000元", text(hint.getWindow(), R.id.tv_next_step_text));
        hint.findViewById(R.id.tv_next_step_text).performClick();
        // The next-step tap starts the wallet with yajin 1000, and a wallet built from that intent
        // opens the amount dialog prefilled with 1000 without any tap.
        Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals("1000", intent.getStringExtra("yajin"));

        Robolectric.buildActivity(MyWallet.class, intent).setup();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        assertEquals("1000", ((EditText) input.findViewById(R.id.input_number)).getText().toString());
    }

    @Test
    public void helpShowsAndClosesAndWithdrawalNeedsAuthentication() throws Exception {
        MyWallet wallet = wallet();
        ArrayList<View> help = new ArrayList<>();
        // The help view is looked up by its text in the decor view, then clicked; its handler is
        // the layout's onClick.
        wallet.getWindow().getDecorView().findViewsWithText(help, "说明", View.FIND_VIEWS_WITH_TEXT);
        help.get(0).performClick(); // android:onClick="helpShow"
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.deposit_help_ok).performClick();
        assertFalse(dialog.isShowing());

        // For this authenticated user, withdrawal opens MyCashDepositTq with the available balance
        // 500.00 as ketixianjine.
        wallet.findViewById(R.id.tixian_button).performClick();
        Intent withdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MyCashDepositTq.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("500.00", withdraw.getStringExtra("ketixianjine"));

        TestBackend.login("13900150002", "abc123"); // not authenticated
        MyWallet other = wallet();
        other.findViewById(R.id.tixian_button).performClick();
        // For the unauthenticated user nothing is started, and a toast is shown instead.
        assertNull(shadowOf(other).getNextStartedActivity());
        assertEquals("请先认证！", ShadowToast.getTextOfLatestToast());
    }
}
