/*
 * Drives the use-car tab of MainActivity under Robolectric against a BackendServer started for
 * each test. The tests cover a reserved car's countdown and stored order, the reservation timeout,
 * pick-up with a network retry, cancelling, returning by beacon scan, and the recent-orders list.
 * Each test first sets up backend state with post calls, such as "advance" to reserve C1001 or
 * "usingCar" to start using it, then opens the tab and waits with TestBackend.until for the view
 * to show that state. Taps go through tap and tapInDialog, which wait out the fragment's tap
 * filter; dialog waits for the latest dialog before reading it.
 */
package com.velvolin.evlib.map;

import static com.velvolin.evlib.activity.TestBackend.post;
import static com.velvolin.evlib.map.Tabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.brtbeacon.sdk.BRTBeacon;
import com.brtbeacon.sdk.b_2;
import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.HistoryOrderActivity;
import com.velvolin.evlib.activity.TestBackend;
import com.velvolin.evlib.database.dao.OrderDao;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.server.BackendServer;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The use-car tab as user 13800000001, on a backend of its own. */
@RunWith(RobolectricTestRunner.class)
public class UseCarFragmentTest {

    /**
     * USER is passed to Tabs.start and is also the key that OrderDao is queried under, so the
     * stored-order checks read this user's rows.
     */
    private static final String USER = "13800000001";
    /**
     * Kept so that a test can change the backend's reservation window or move its clock.
     */
    private BackendServer server;
    /**
     * Set by openReserved or Tabs.open inside each test; tap reads it, so a test must open the tab
     * before it taps.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // A new backend for each test, so orders made in one test do not show in another.
        server = Tabs.start(USER);
    }

    @After
    public void tearDown() throws Exception {
        // b_2.beacons is a static list that the return test fills; clearing it here means the next
        // test starts with no beacons heard.
        b_2.beacons.clear();
    }

    /**
     * Needs a reservation posted first; without one the status never reaches 已预约, until returns
     * false and the assertion fails.
     */
    private void openReserved() throws Exception {
        activity = Tabs.open(R.id.rb_use_car);
        assertTrue(TestBackend.until(() -> "已预约".equals(text(activity, R.id.tv_use_status))));
    }

    /** Taps a view as a user would: the fragment drops taps within 500 ms of the one before. */
    private void tap(int id) throws Exception {
        // 550 ms is just over the 500 ms window, so each tap registers even when the previous tap
        // came right before it.
        Thread.sleep(550);
        activity.findViewById(id).performClick();
    }

    private void tapInDialog(int id) throws Exception {
        Thread.sleep(550);
        // Clicks inside whichever dialog Robolectric recorded last, so callers that expect a new
        // dialog wait for it with dialog first.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Waits for a dialog with that view to show; returns that view's text. */
    private static String dialog(int id) throws Exception {
        // All three conditions must hold at once, so a dialog that was already dismissed, or one
        // without the view, keeps the wait going instead of being read.
        assertTrue(TestBackend.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null));
        return String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText());
    }

    /**
     * Counts every toast shown since the app started whose text matches. It reads the private
     * "text" field of each toast's shadow, so a result of 1 means the toast was shown exactly
     * once.
     */
    private static int toasts(String text) {
        int n = 0;
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            n += text.equals(ReflectionHelpers.getField(Shadow.extract(t), "text")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void reservedCarShowsWithCountdownAndIsStored() throws Exception {
        // The order id from the reservation reply is kept so it can be matched against the row
        // that OrderDao stored.
        String orderId = post("advance", "carid", "C1001").getJSONObject("data").getString("orderid");
        openReserved();
        assertEquals("浙A·D1001", text(activity, R.id.tv_type_plateid));
        assertEquals("北汽EV160", text(activity, R.id.use_car_type_textView));
        assertEquals("15.00元/时", text(activity, R.id.tv_price));
        assertEquals("92%", text(activity, R.id.tv_now_elec));
        assertEquals("取消预约", text(activity, R.id.tv_cancel_back_car));
        // The fixed prefix keeps the remaining time within the default reservation window. Reading
        // the text again after settling 2000 ms must give a different value, which shows the
        // countdown is running.
        String left = text(activity, R.id.tv_get_car_time);
        assertTrue(left, left.startsWith("提车剩余时长  00:2"));
        TestBackend.settle(2000);
        assertNotEquals(left, text(activity, R.id.tv_get_car_time));
        // stored as the later order calls (pick-up, controls, cancel, return) read it
        Cursor row = new OrderDao(activity, USER).queryOrdersByUser(USER);
        // moveToNext returning true means at least one order row exists for USER.
        assertTrue(row.moveToNext());
        assertEquals(orderId, row.getString(row.getColumnIndex("orderid")));
        assertEquals("C1001", row.getString(row.getColumnIndex("carid")));
    }

    @Test
    public void reservationTimesOutOnceAfterLeavingTheTab() throws Exception {
        // A 4000 ms window lets the reservation expire within the 6000 ms settle below.
        server.setReserveWindow(4000);
        post("advance", "carid", "C1001");
        openReserved();
        activity.findViewById(R.id.rb_site).performClick(); // this tab's fragment goes; its countdown with it
        TestBackend.settle(300);
        // Coming back builds a new fragment, which starts a countdown of its own.
        activity.findViewById(R.id.rb_use_car).performClick();
        TestBackend.settle(6000);
        // Exactly one timeout toast, even though two fragments counted down this reservation.
        assertEquals(1, toasts("预约超时\n自动取消订单"));
        // The flag is cleared and the history list is shown in place of the order: the order is
        // gone locally.
        assertFalse(ConfigPrefs.getBoolean("hasorder"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_main_history).getVisibility());
    }

    @Test
    public void pickUpWithRetryThenLiveStatusAndControls() throws Exception {
        post("advance", "carid", "C1001");
        openReserved();
        // The working base URL is saved so it can be restored before the retry.
        String api = AppConfig.apiBaseUrl;
        AppConfig.apiBaseUrl = api + "down/"; // the network fails: a retry dialog
        tap(R.id.btn_tiche_btn);
        // Confirming sends the pick-up request to the broken URL; it fails and a dialog appears
        // whose cancel button reads 重试.
        tapInDialog(R.id.tv_ok);
        assertEquals("重试", dialog(R.id.tv_cancel));
        // Restored before the retry tap, so the retried request reaches the backend.
        AppConfig.apiBaseUrl = api;
        tapInDialog(R.id.tv_cancel); // 重试
        assertTrue(TestBackend.until(() -> "正在用车".equals(text(activity, R.id.tv_use_status))));
        assertTrue(ShadowToast.showedToast("取车成功，车门已打开"));
        assertTrue(TestBackend.until(() -> text(activity, R.id.tv_get_car_time).equals("用车时长  1分钟")));
        // Moving the backend clock 30 minutes and sending ACTION_TIME_TICK, the system's
        // once-a-minute broadcast, makes the tab refresh, and 1 minute becomes 31.
        server.advanceTime(30 * 60000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertTrue(TestBackend.until(() -> text(activity, R.id.tv_get_car_time).equals("用车时长  31分钟")));
        assertEquals("北汽EV160 4座", text(activity, R.id.use_car_type_textView));
        assertTrue(text(activity, R.id.tv_now_money).endsWith("元"));
        // Each car control is confirmed only by the toast shown when the backend replies.
        tap(R.id.ll_window);
        assertTrue(TestBackend.until(() -> ShadowToast.showedToast("车窗已打开")));
        tap(R.id.ll_open_close_door);
        assertTrue(TestBackend.until(() -> ShadowToast.showedToast("车门已锁")));
    }

    @Test
    public void cancelReservationOnlyAfterConfirming() throws Exception {
        post("advance", "carid", "C1001");
        openReserved();
        tap(R.id.btn_return_car);
        // The confirmation shows how many cancels are left today, 3 for this user.
        assertEquals("今日还可取消3次预约，确定取消吗？", dialog(R.id.tv_msg));
        tapInDialog(R.id.tv_cancel); // 再想想
        // After 500 ms the status still reads reserved: declining sends nothing.
        TestBackend.settle(500);
        assertEquals("已预约", text(activity, R.id.tv_use_status));
        tap(R.id.btn_return_car);
        dialog(R.id.tv_msg);
        tapInDialog(R.id.tv_ok);
        assertTrue(TestBackend.until(() -> ShadowToast.showedToast("预约已取消")));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_use_status).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_main_history).getVisibility());
        assertFalse(ConfigPrefs.getBoolean("hasorder"));
        // The local order row is deleted along with the flag.
        assertFalse(new OrderDao(activity, USER).queryOrdersByUser(USER).moveToNext());
        UseCarFragment tab = (UseCarFragment) Tabs.tab(activity);
        // Three rows: the two orders the backend seeds plus the one just cancelled.
        assertTrue(TestBackend.until(() -> tab.adapter.getCount() == 3));
    }

    @Test
    public void returnCarAfterBeaconScan() throws Exception {
        post("advance", "carid", "C1001");
        // usingCar puts the order straight into use, so the tab opens showing the return button
        // instead of the reservation.
        post("usingCar");
        activity = Tabs.open(R.id.rb_use_car);
        assertTrue(TestBackend.until(() -> "还车".equals(text(activity, R.id.tv_cancel_back_car))));
        // Bluetooth off: the system asks to turn it on; a refusal stops the return
        tap(R.id.btn_return_car);
        // With Bluetooth off, the tap starts the system's enable request; answering
        // RESULT_CANCELED produces the failure toast.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
        shadowOf(activity).callOnActivityResult(asked.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.showedToast("蓝牙连接失败，不能还车"));
        // Clears the started-activity queue so that the later peek only sees the order screen.
        shadowOf(activity).clearNextStartedActivities();
        // Bluetooth on, the car driven off the stations, a beacon of no station: the return fails
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A location away from the stations, so the only thing that can place the car is the
        // beacon that was heard.
        MyApplication.defaultLocation = new LatLng(30.2741, 120.1551);
        tap(R.id.ll_window);
        TestBackend.settle(500);
        // A beacon whose name matches no station; the backend answers with the no-station failure
        // dialog below.
        b_2.beacons.add(new BRTBeacon(AppConfig.appKey, "EV-999", "00:11:22:33:44:55", AppConfig.primaryPort, 1, -59, -70));
        tap(R.id.btn_return_car);
        // The confirm dialog appears first, and tv_ok sends the return along with the beacons
        // heard.
        dialog(R.id.tv_confirm);
        tapInDialog(R.id.tv_ok);
        assertEquals("还车失败", dialog(R.id.confirm_title));
        assertEquals("未检测到还车站点，请将车辆停入站点车位后再还车", dialog(R.id.tv_content));
        tapInDialog(R.id.tv_cancel);
        // the beacon of station 102 heard: returned there, the order opens to be paid
        b_2.beacons.clear();
        b_2.beacons.add(new BRTBeacon(AppConfig.appKey, "EV-102", "00:11:22:33:44:66", AppConfig.primaryPort, 2, -59, -70));
        tap(R.id.btn_return_car);
        dialog(R.id.tv_confirm);
        tapInDialog(R.id.tv_ok);
        // Polls until the app starts the order screen after the return reply.
        assertTrue(TestBackend.until(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryOrderActivity.class.getName(), next.getComponent().getClassName());
        OrderInfo order = (OrderInfo) next.getSerializableExtra("historyoderinfo");
        // Status "5" is the unpaid state; the last test sees it change once the order is paid.
        assertEquals("5", order.getOrderStatus());
        // The first entry of the backend's order history records as its end point the station
        // whose beacon was heard.
        assertEquals("奥体中心站", post("historyOrder", "page", "1", "timestamp", "").getJSONArray("data")
                .getJSONObject(0).getString("endpoint"));
    }

    @Test
    public void recentOrdersLoadMoreOpenAndReloadAfterPaying() throws Exception {
        String unpaid = null;
        // Each pass makes one order and returns it. The first 18 are paid and the 19th is left
        // unpaid, so with the two seeded orders there are 21: one page of 20 plus one.
        for (int i = 0; i < 19; i++) { // with the 2 seeded: a page of 20 and one more
            post("advance", "carid", "C1001");
            post("usingCar");
            post("returncarForAndroid", "beacon", "[]");
            unpaid = post("tobepaid").getJSONObject("data").getString("orderid");
            if (i < 18) {
                post("yuepay", "couponid", "", "orderid", unpaid);
            }
        }
        activity = Tabs.open(R.id.rb_use_car);
        UseCarFragment tab = (UseCarFragment) Tabs.tab(activity);
        // The first load fetches only one page of 20.
        assertTrue(TestBackend.until(() -> tab.adapter.getCount() == 20));
        HeaderViewListAdapter rows = (HeaderViewListAdapter) tab.carList.getAdapter();
        // The last row of the wrapping HeaderViewListAdapter is the footer; clicking it fetches
        // page two, which adds the 21st order.
        rows.getView(rows.getCount() - 1, null, tab.carList).performClick(); // the footer: load more
        assertTrue(TestBackend.until(() -> tab.adapter.getCount() == 21));
        // The unpaid order arrives on the second page and still shows status "5".
        assertEquals("5", status(tab, unpaid));
        TextView header = Tabs.header(tab.carList); // pulled down, page 1 again and the header back
        String idle = header.getText().toString();
        Tabs.pull(tab.carList);
        // While the reload runs, the header text differs from its idle text; once the reload
        // finishes it is idle again, and only page one (20 rows) is loaded.
        assertNotEquals(idle, header.getText().toString());
        assertTrue(TestBackend.until(() -> idle.equals(header.getText().toString()) && tab.adapter.getCount() == 20));
        // Position 1, because the list header takes position 0, so this is adapter item 0, as the
        // id check confirms.
        tab.carList.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((OrderInfo) tab.adapter.getItem(0)).getOrderId(),
                ((OrderInfo) next.getSerializableExtra("historyoderinfo")).getOrderId());
        // paid on that screen; back on the tab the list is loaded again
        post("yuepay", "couponid", "", "orderid", unpaid);
        // Pausing and resuming the screen makes the tab load its list again, which picks up the
        // payment just made.
        Tabs.screen.pause().resume();
        // unpaid is reassigned in the loop, so the lambda needs this effectively final copy.
        String paid = unpaid;
        assertTrue(TestBackend.until(() -> !"5".equals(status(tab, paid))));
    }

    /**
     * A linear scan of the loaded rows; it returns null when the order is not loaded, so callers
     * comparing against "5" treat that as not unpaid.
     */
    private static String status(UseCarFragment tab, String orderId) {
        for (int i = 0; i < tab.adapter.getCount(); i++) {
            OrderInfo order = (OrderInfo) tab.adapter.getItem(i);
            if (order.getOrderId().equals(orderId)) {
                return order.getOrderStatus();
            }
        }
        return null;
    }
}
