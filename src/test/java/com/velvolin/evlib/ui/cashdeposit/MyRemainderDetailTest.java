/*
 * Checks the balance detail page MyRemainderDetail. A withdrawal is made first with
 * MyCashDepositTqTest's helpers, so a new entry sits on top of the list. The test then checks the
 * rows, which item clicks open a page, and the offline behaviour. For the offline part it points
 * AppConfig.apiBaseUrl at an address with no server and fakes a disconnected network by
 * broadcasting CONNECTIVITY_ACTION. It then restores both and checks that the banner goes and the
 * list loads again.
 */
package com.velvolin.evlib.ui.cashdeposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.AccountHelper;
import com.velvolin.evlib.activity.DepositProgress;
import com.velvolin.evlib.activity.TestBackend;
import com.velvolin.evlib.model.DepositItem;
import com.velvolin.evlib.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** G9: the balance detail, newest first; a withdrawal row opens its progress. */
@RunWith(RobolectricTestRunner.class)
public class MyRemainderDetailTest {

    /**
     * Builds the row view for position n through the adapter and reads one TextView from it, so
     * values are compared as they are displayed.
     */
    private static String row(MyRemainderDetail page, int n, int id) {
        View item = page.adapter.getView(n, null, page.listView);
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void detailListsNewestFirstAndOpensAWithdrawal() throws Exception {
        TestBackend.freshApp();
        TestBackend.login("13800000003", "abc123");
        MyCashDepositTq withdraw = MyCashDepositTqTest.open("200.00");
        MyCashDepositTqTest.pickBank(withdraw, 0);
        AccountHelper.type(withdraw.cardInput, "6222020200112233445");
        AccountHelper.type(withdraw.amountInput, "50");
        MyCashDepositTqTest.submit(withdraw, "13800000003", true, false);
        assertTrue(TestBackend.until(withdraw::isFinishing));
        // The progress intent is taken off the queue without being checked; MyCashDepositTqTest
        // already checks it.
        shadowOf(withdraw).getNextStartedActivity(); // its progress page

        MyRemainderDetail page = Robolectric.buildActivity(MyRemainderDetail.class).setup().get();
        // At least two rows: the new withdrawal plus the user's earlier top-up.
        assertTrue(TestBackend.until(() -> page.adapter.getCount() >= 2));
        // Newest first: row 0 is the 50 just withdrawn, shown as -50.00, and the last row is the
        // top-up.
        assertEquals("提现", row(page, 0, R.id.detail_action_type));
        assertEquals("-50.00", row(page, 0, R.id.remainder_action_jine));
        assertEquals("充值", row(page, page.adapter.getCount() - 1, R.id.detail_action_type));
        page.listView.performItemClick(null, page.adapter.getCount() - 1, 0); // a top-up: nothing opens
        assertNull(shadowOf(page).getNextStartedActivity());
        page.listView.performItemClick(null, 0, 0);
        Intent progress = shadowOf(page).getNextStartedActivity();
        assertEquals(DepositProgress.class.getName(), progress.getComponent().getClassName());
        assertTrue(((DepositItem) progress.getSerializableExtra("info")).getOrderId().startsWith("W"));

        AppConfig.apiBaseUrl = "http://127.0.0.1:1/"; // no server: the empty hint shows in place of the list
        MyRemainderDetail offline = Robolectric.buildActivity(MyRemainderDetail.class).setup().get();
        assertTrue(TestBackend.until(() -> offline.noDetailHintView.getVisibility() == View.VISIBLE));
        // INVISIBLE rather than GONE, so the list keeps its place in the layout while the hint
        // shows.
        assertEquals(View.INVISIBLE, offline.listView.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and wifi are marked disconnected, so a check of either one finds no network.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    NetworkInfo.State.DISCONNECTED));
        }
        offline.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // offline with an empty list: the banner
        // Gives the page's receiver time to act on the broadcast before the banner is checked.
        TestBackend.settle(100);
        assertEquals(View.VISIBLE, offline.noNetworkLayout.getVisibility());

        // The real server is restored before the connected broadcast, so the reload it starts
        // succeeds.
        AppConfig.apiBaseUrl = TestBackend.server.baseUrl(); // back online: the banner goes and the list loads
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        offline.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(TestBackend.until(() -> offline.adapter.getCount() >= 2));
        assertEquals(View.GONE, offline.noNetworkLayout.getVisibility());
        assertEquals(View.VISIBLE, offline.listView.getVisibility());
    }
}
