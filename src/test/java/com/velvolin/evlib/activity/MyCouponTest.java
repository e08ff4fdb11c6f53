/*
 * Tests MyCoupon in two modes. In browsing mode, opened with comeFrom false, a footer toggles
 * between usable and expired coupons. In picking mode, opened from HistoryOrderActivity's coupon
 * row, a tapped row is marked and returned to the order as an activity result. Each test logs in a
 * user whose coupon set the assertions depend on. open waits for the list to load, and rows turns
 * the adapter's rows into one string that can be compared.
 */
package com.velvolin.evlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.model.Coupon;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** W7 coupons usable ⇄ expired, W8 a coupon picked for an order. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.freshApp();
        // This user has two usable coupons and one expired one, as the assertions on rows show.
        TestBackend.login("13900150001", "abc123");
    }

    /**
     * Builds the activity with the given intent and calls settle(800), so the adapter holds the
     * fetched rows before any assertion reads it.
     */
    private static MyCoupon open(Intent intent) throws Exception {
        MyCoupon page = Robolectric.buildActivity(MyCoupon.class, intent).setup().get();
        TestBackend.settle(800);
        return page;
    }

    /** The amounts of the rows as the list shows them. */
    private static String rows(MyCoupon page) {
        // Each row is built with getView rather than read from the list's children, so the result
        // does not depend on layout. A row whose iv_select is visible gets a trailing star, e.g.
        // "12.00 5.00*" when the second coupon is chosen.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < page.adapter.getCount(); i++) {
            View row = page.adapter.getView(i, null, page.listView);
            s.append(((TextView) row.findViewById(R.id.tv_amount)).getText()).append(row.findViewById(R.id.iv_select).getVisibility() == View.VISIBLE ? "*" : "").append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void browsingTogglesBetweenUsableAndExpired() throws Exception {
        MyCoupon page = open(new Intent().putExtra("comeFrom", false));
        assertEquals("12.00 5.00", rows(page)); // highest first
        assertEquals("点击查看过期券", page.footerView.getText().toString());
        // tv_ok is hidden when browsing; the picking test uses it to return the choice.
        assertEquals(View.GONE, page.findViewById(R.id.tv_ok).getVisibility());

        // Tapping the footer reloads the list with the expired coupon and flips the footer text; a
        // second tap restores the usable list.
        page.footerView.performClick();
        TestBackend.settle(800);
        assertEquals("8.00", rows(page));
        // Only the first five characters of the validity text are compared, so the date after them
        // is not fixed by the test.
        assertEquals("有效期至 ", ((TextView) page.adapter.getView(0, null, page.listView).findViewById(R.id.tv_validity))
                .getText().toString().substring(0, 5));
        assertEquals("点击查看可用券", page.footerView.getText().toString());
        page.footerView.performClick();
        TestBackend.settle(800);
        assertEquals("12.00 5.00", rows(page));
    }

    @Test
    public void aCouponPickedGoesBackToTheOrder() throws Exception {
        // An unpaid order is read from tobepaid, and only its id is set on the OrderInfo passed as
        // historyoderinfo.
        String orderId = TestBackend.post("tobepaid").getJSONObject("data").getString("orderid");
        OrderInfo info = new OrderInfo();
        info.setOrderId(orderId);
        HistoryOrderActivity order = Robolectric.buildActivity(HistoryOrderActivity.class,
                new Intent().putExtra("historyoderinfo", info)).setup().get();
        TestBackend.settle(800);
        order.findViewById(R.id.rl_select_coupon).performClick();
        // The coupon row starts MyCoupon for a result; opening the picker with that same intent
        // gives it the extras the order sent.
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        MyCoupon page = open(pick.intent);
        assertEquals("12.00 5.00", rows(page)); // none chosen before
        // Position 1 is the second row, the 5.00 coupon, which then shows the star.
        page.listView.performItemClick(null, 1, 1);
        assertEquals("12.00 5.00*", rows(page));
        page.findViewById(R.id.tv_ok).performClick();
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(1, shadowOf(page).getResultCode());

        // The picker's result code 1 and result intent are handed to the order with receiveResult,
        // just as a returning activity would deliver them.
        shadowOf(order).receiveResult(pick.intent, 1, result);
        TestBackend.settle(800);
        assertEquals("周末畅行券 5.00元", ((TextView) order.findViewById(R.id.tv_select_coupon)).getText().toString());
        assertEquals("-5.00元", ((TextView) order.findViewById(R.id.tv_coupon_totle)).getText().toString());

        order.findViewById(R.id.rl_select_coupon).performClick(); // the chosen one is marked again; a tap unmarks it
        MyCoupon again = open(shadowOf(order).getNextStartedActivityForResult().intent);
        assertEquals("12.00 5.00*", rows(again));
        // Tapping the marked row again and going back returns no coupon extra, yet the order's
        // coupon still holds the first pick, because this second result is never delivered to it.
        again.listView.performItemClick(null, 1, 1);
        again.onBackPressed();
        assertNull(shadowOf(again).getResultIntent().getSerializableExtra("coupon"));
        assertEquals(((Coupon) result.getSerializableExtra("coupon")).getId(), order.coupon.getId());
    }

    @Test
    public void onlyExpiredOpensOnThemAndNoneShowsTheEmptyHint() throws Exception {
        // This user has only expired coupons: the list opens on them and adds no footer, since
        // there is nothing to toggle to.
        TestBackend.login("13900150002", "abc123");
        MyCoupon expired = open(new Intent().putExtra("comeFrom", false));
        assertEquals("8.00", rows(expired));
        assertEquals(0, expired.listView.getFooterViewsCount());

        TestBackend.login("13900150003", "abc123");
        MyCoupon none = open(new Intent().putExtra("comeFrom", false));
        // A user with no coupons gets the visible emptyView and again no footer.
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
        assertEquals(0, none.listView.getFooterViewsCount());

        ConfigPrefs.remove("tokenid");
        // Without a tokenid, MyCoupon starts Login instead of loading.
        MyCoupon out = Robolectric.buildActivity(MyCoupon.class).setup().get();
        assertEquals(Login.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }
}
