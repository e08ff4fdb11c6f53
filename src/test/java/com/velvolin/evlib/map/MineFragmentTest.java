/*
 * Checks the my tab of the main screen against a fresh test backend, once logged in and once
 * logged out. The logged-in test waits for the header to fill from the server's reply, then taps
 * each entry and compares the started screen and its extras. tap clicks a view and returns the
 * next activity intent the shadow recorded. The logged-out test checks that the login route leaves
 * a preference flag, and that after logging in the screen keeps the my tab chosen across resumes.
 */
package com.velvolin.evlib.map;

import static com.velvolin.evlib.map.Tabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.HistoryOrderActivity;
import com.velvolin.evlib.activity.Login;
import com.velvolin.evlib.activity.MyCoupon;
import com.velvolin.evlib.activity.MyWallet;
import com.velvolin.evlib.activity.PersonalInfo;
import com.velvolin.evlib.activity.TestBackend;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.help.MyHelp;
import com.velvolin.evlib.ui.settings.MySettingMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The my tab: its header from user.htm and its entries, on a backend of its own. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private MainActivity activity;

    /**
     * Each call consumes one recorded intent, so entries are tapped and checked one at a time; a
     * click that starts nothing yields null and screen fails on it.
     */
    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void headerFromServerAndEntriesOpenTheirScreens() throws Exception {
        Tabs.start("13800000001");
        activity = Tabs.open(R.id.rb_my);
        // The nickname arrives asynchronously, so waiting on it also covers the other header
        // fields read right after.
        assertTrue(TestBackend.until(() -> "王明".equals(text(activity, R.id.tab_my_haslogin_nickname))));
        // The phone number is shown masked, with its middle digits hidden.
        assertEquals("138****0001", text(activity, R.id.tab_my_haslogin_username));
        assertEquals("1500.00元", text(activity, R.id.my_main_wallet_hint_view));
        assertEquals("1张", text(activity, R.id.tv_couponCount));
        assertTrue(text(activity, R.id.tab_my_haslogin_hasrecorder).startsWith("最近用车 行驶58.2公里 花费38.00元"));
        assertEquals(PersonalInfo.class.getName(), screen(tap(R.id.my_main_userhaslogin_top_view)));
        assertEquals(MyWallet.class.getName(), screen(tap(R.id.my_main_wallet_view)));
        Intent coupons = tap(R.id.my_main_coupon_view);
        assertEquals(MyCoupon.class.getName(), screen(coupons));
        // Opened from this tab the coupon screen gets comeFrom false; the default of true makes a
        // missing extra fail the check.
        assertFalse(coupons.getBooleanExtra("comeFrom", true));
        assertEquals(MyHelp.class.getName(), screen(tap(R.id.my_main_help_view)));
        assertEquals(MySettingMain.class.getName(), screen(tap(R.id.my_main_settings_view)));
        Intent recent = tap(R.id.my_main_recently_use_parent);
        assertEquals(HistoryOrderActivity.class.getName(), screen(recent));
        // The recent-trip entry hands the order it shows to the history screen as a serializable
        // extra.
        assertEquals("7", ((OrderInfo) recent.getSerializableExtra("historyoderinfo")).getOrderStatus());
        Intent call = tap(R.id.my_main_helpservice_view);
        // The service line opens the dialer with ACTION_DIAL rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel://4000000000", call.getDataString());
    }

    @Test
    public void loggedOutTheHeaderOpensLoginAndTheMainScreenStaysOnTheMyTab() throws Exception {
        // null skips the login, so the tab shows its logged-out header.
        Tabs.start(null);
        activity = Tabs.open(R.id.rb_my);
        assertEquals(Login.class.getName(), screen(tap(R.id.tab_my_unlogin_id)));
        // The flag records that Login was opened from this tab.
        assertTrue(ConfigPrefs.getBoolean("backFromTabMy"));
        TestBackend.login("13800000001", "abc123");
        Tabs.screen.pause().resume(); // back from the login
        Tabs.screen.pause().resume(); // and later back from the wallet
        // Still checked after both resume cycles, not just the first.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_my)).isChecked());
    }
}
