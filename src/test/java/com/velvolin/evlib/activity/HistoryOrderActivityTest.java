/*
 * Tests the order history list and a single order's screen under Robolectric, logged in as a
 * seeded user. It covers listing and local caching, paging, trip violation and accident detail,
 * and paying by Alipay or from the balance. openHistory reaches the list through the main screen's
 * use-car tab and waits for the order-update toast. find and listed pick rows from the list
 * adapter, and openOrder taps a row and waits for its detail. The Alipay path depends on PayTask's
 * static paid flag, which tearDown resets after each test.
 */
package com.velvolin.evlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.R;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class HistoryOrderActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.freshApp();
        TestBackend.login("13800000001", "abc123");
    }

    @After
    public void tearDown() throws Exception {
        PayTask.paid = false;
    }

    /** The use-car tab's history entry: the order list it opens, once the server's page is in. */
    static HistoryActivity openHistory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first settle lets the main screen load before the tab switch, and the second lets
        // the use-car tab load before its history entry is tapped.
        TestBackend.settle(4000);
        main.findViewById(R.id.rb_use_car).performClick();
        TestBackend.settle(1000);
        main.findViewById(R.id.ll_history).performClick();
        HistoryActivity list = Robolectric.buildActivity(HistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The list shows a toast ending in the order-update text once its first page is in. The
        // wait uses that toast as the sign the load is done, and settle lets the adapter catch up.
        TestBackend.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("条订单更新"));
        TestBackend.settle(300);
        return list;
    }

    /** The seeded order with a violation (infringe status 2) or with an accident (accident status 3). */
    static int find(HistoryActivity list, boolean violation) {
        for (int i = 0; i < list.adapter.getCount(); i++) {
            OrderInfo o = (OrderInfo) list.adapter.getItem(i);
            // Violation rows match infringe status 2 and accident rows match accident status 3.
            // When nothing matches, -1 is returned, and openOrder would then tap position 0.
            if (violation ? "2".equals(o.getInfringeStatus()) : "3".equals(o.getAccidentStatus())) {
                return i;
            }
        }
        return -1;
    }

    /** The listed order of that id. */
    static OrderInfo listed(HistoryActivity list, String orderId) {
        for (int i = 0; i < list.adapter.getCount(); i++) {
            if (orderId.equals(((OrderInfo) list.adapter.getItem(i)).getOrderId())) {
                return (OrderInfo) list.adapter.getItem(i);
            }
        }
        return null;
    }

    /** Taps row n of the list (after its pull-to-refresh header): the order's screen, once its detail is in. */
    static HistoryOrderActivity openOrder(HistoryActivity list, int n) throws Exception {
        // performItemClick takes the ListView position, so row n is at n + 1, past the
        // pull-to-refresh header.
        list.listView.performItemClick(null, n + 1, 0);
        HistoryOrderActivity order = Robolectric.buildActivity(HistoryOrderActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The car type arrives with the order's detail, so a non-null value marks the detail as
        // loaded.
        TestBackend.until(() -> order.orderInfo.getCarType() != null);
        TestBackend.settle(300);
        return order;
    }

    @Test
    public void listsOrdersAndKeepsThemLocally() throws Exception {
        HistoryActivity list = openHistory();
        int count = list.adapter.getCount();
        assertEquals(count + "条订单更新", ShadowToast.getTextOfLatestToast());
        int n = find(list, true);
        assertEquals("西湖文化广场站", ((OrderInfo) list.adapter.getItem(n)).getEndPoint());
        assertEquals("39.58元", ((OrderInfo) list.adapter.getItem(n)).getPayMoney());
        assertFalse(list.noRecordLayout.isShown());

        // the orders are kept in the local store
        assertEquals(Math.min(count, 20), list.orderService.queryOrders(0, 20).getCount());

        // after a pull to refresh, loading more asks for page 2
        new RefreshListener(list).onRefresh();
        // The refresh and load-more listeners change MyApplication.appMode, so it is read to see
        // which page each one asked for.
        assertEquals(2, MyApplication.appMode);
        new LoadMoreListener(list).onLoadMore();
        assertEquals(3, MyApplication.appMode);
    }

    @Test
    public void loadingMoreReachesTheLastPage() throws Exception {
        // 19 unpaid orders plus the 2 seeded ones make 21: a full first page of 20 and one order
        // left for page 2.
        for (int i = 0; i < 19; i++) { // with the 2 seeded: a page of 20 and one more
            TestBackend.post("yuepay", "couponid", "", "orderid", OrderFixture.unpaidOrder("C1001"));
        }
        HistoryActivity list = openHistory();
        // Position 21 comes after the header (0) and the 20 rows (1 to 20), so it is the load-more
        // footer. Its second child holds the footer's text.
        ViewGroup footer = (ViewGroup) list.listView.getAdapter().getView(21, null, list.listView);
        footer.performClick();
        assertTrue(TestBackend.until(() -> list.adapter.getCount() == 21));
        assertEquals("没有更多记录了", ((TextView) footer.getChildAt(1)).getText().toString());
    }

    @Test
    public void showsTripViolationAndAccidentDetail() throws Exception {
        HistoryActivity list = openHistory();
        HistoryOrderActivity order = openOrder(list, find(list, true));
        assertEquals("违章待处理", CollectSiteDetailTest.text(order, R.id.tv_infringestatus));
        // Which payment checkbox is shown tells how the order was paid.
        assertTrue(order.yuePayCheckBox.isShown() && !order.payStatusCheckBox.isShown()); // paid from the balance
        order.findViewById(R.id.rl_warning_tips).performClick();
        HistoryOrderDetail detail = Robolectric.buildActivity(HistoryOrderDetail.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        TestBackend.until(() -> !CollectSiteDetailTest.text(detail, R.id.tv_getcar_address).isEmpty());
        assertEquals("奥体中心站", CollectSiteDetailTest.text(detail, R.id.tv_getcar_address));
        assertEquals("杭州市上城区延安路与解放路交叉口", CollectSiteDetailTest.text(detail, R.id.tv_infringe_address));
        assertEquals("违反禁令标志指示", CollectSiteDetailTest.text(detail, R.id.tv_infringe_type));
        assertFalse(detail.findViewById(R.id.ll_accident).isShown());

        order = openOrder(list, find(list, false));
        assertTrue(order.payStatusCheckBox.isShown() && !order.yueAccountText.isShown()); // paid by Alipay
        order.findViewById(R.id.tv_more_detail).performClick();
        HistoryOrderDetail accident = Robolectric.buildActivity(HistoryOrderDetail.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        TestBackend.until(() -> !CollectSiteDetailTest.text(accident, R.id.tv_accident_type).isEmpty());
        assertEquals("轻微刮擦", CollectSiteDetailTest.text(accident, R.id.tv_accident_type));
        assertFalse(accident.findViewById(R.id.ll_infringe).isShown());
    }

    @Test
    public void paysAnOrderByAlipay() throws Exception {
        String orderId = OrderFixture.unpaidOrder("C1003");
        HistoryActivity list = openHistory();
        HistoryOrderActivity order = openOrder(list, 0);
        assertEquals(orderId, order.orderInfo.getOrderId());
        assertTrue(order.payButton.isShown());

        // the balance is chosen at first; nothing chosen
        assertTrue(((CheckBox) order.findViewById(R.id.cb_paystatus_tips_yue)).isChecked());
        ((CheckBox) order.findViewById(R.id.cb_paystatus_tips_yue)).setChecked(false);
        order.payButton.performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // Alipay answers that the user cancelled: the order stays to pay
        ((CheckBox) order.findViewById(R.id.cb_paystatus_tips)).setChecked(true);
        order.payButton.performClick();
        TestBackend.until(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // tobepaid is asked directly to confirm that the cancelled order is still waiting for
        // payment.
        assertEquals("210034", TestBackend.post("tobepaid").getString("status"));

        // paid: Alipay's server tells the backend of the order string the app handed to PayTask (that of the
        // app's alipay.htm reply, as the app logs it), the app's status poll sees it
        PayTask.paid = true;
        // With paid set, the payment reports success; the second attempt waits for the button to
        // be enabled again.
        TestBackend.until(() -> order.payButton.isEnabled());
        ((CheckBox) order.findViewById(R.id.cb_paystatus_tips)).setChecked(true);
        // The log is cleared so the first alipay.htm response found belongs to this attempt.
        ShadowLog.clear();
        order.payButton.performClick();
        Supplier<String> reply = () -> ShadowLog.getLogsForTag("NormalPostRequest").stream().map(l -> l.msg)
                .filter(m -> m.contains("alipay.htm response")).findFirst().orElse(null);
        assertTrue(TestBackend.until(() -> reply.get() != null));
        // The logged message ends with JSON after the word response, which is 8 characters long,
        // so the substring starts right at the JSON; its data field is the order string.
        String trade = new JSONObject(reply.get().substring(reply.get().indexOf("response") + 8)).getString("data");
        // notifyAlipay plays the part of Alipay's server telling the backend about the payment.
        // The app learns of it only through its status poll, hence the wait for the pay button to
        // hide.
        assertTrue(trade, TestBackend.server.notifyAlipay(trade));
        TestBackend.until(() -> !order.payButton.isShown());
        assertEquals("已支付", CollectSiteDetailTest.text(order, R.id.tv_orderstatus));
        assertEquals("200027", TestBackend.post("tobepaid").getString("status"));
    }

    @Test
    public void paysAnOrderFromTheBalance() throws Exception {
        String orderId = OrderFixture.unpaidOrder("C1003");
        HistoryActivity list = openHistory();
        HistoryOrderActivity order = openOrder(list, 0);
        ((CheckBox) order.findViewById(R.id.cb_paystatus_tips_yue)).setChecked(true);
        order.payButton.performClick();
        TestBackend.until(() -> !order.payButton.isShown());
        assertEquals("已支付", CollectSiteDetailTest.text(order, R.id.tv_orderstatus));
        // The order screen's result code is checked because it is what the list receives on
        // return.
        assertEquals(1001, shadowOf(order).getResultCode());
        new RefreshListener(list).onRefresh(); // the list reloads its first page, as it does on the way back
        TestBackend.settle(1500);
        // After the reload, the paid order is listed with status 6, hasorder is cleared, and
        // tobepaid no longer reports an order to pay.
        assertEquals("6", listed(list, orderId).getOrderStatus());
        assertFalse(ConfigPrefs.getBoolean("hasorder"));
        assertEquals("200027", TestBackend.post("tobepaid").getString("status"));
    }
}
