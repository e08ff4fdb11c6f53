/*
 * Tests the station detail screen reached from the map's station list: its header and car list,
 * booking a car, the login and rent-permission checks, navigation, and the unpaid-order reminder.
 * openFromList finds the station's row by name, taps it, and waits until the detail screen's car
 * adapter and address are filled. The text, dialogWith and book helpers are static so the scanner
 * and history tests can call them too.
 */
package com.velvolin.evlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectSiteDetailTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.freshApp();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The station's row tapped in the map's station list, and the detail screen it opens. */
    static CollectSiteDetail openFromList(String station) throws Exception {
        SiteListActivity list = SiteListActivityTest.openFromMap();
        int n = 0;
        // The row is found by a linear search on the name. A station missing from the list runs
        // past its end and makes get throw.
        while (!list.sites.get(n).getName().equals(station)) {
            n++;
        }
        // The row view is built from the adapter and clicked, so the row's own click listener is
        // what starts the detail screen.
        list.siteListView.getAdapter().getView(n, null, list.siteListView).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        CollectSiteDetail detail = Robolectric.buildActivity(CollectSiteDetail.class, intent).setup().get();
        // The car adapter and the address both arrive asynchronously, so the helper waits for
        // both.
        TestBackend.until(() -> detail.carAdapter != null && !text(detail, R.id.tv_detail).isEmpty());
        return detail;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The last dialog shown that holds the view id, once it is there. */
    static Dialog dialogWith(int id) throws Exception {
        // A one-element array lets the lambda hand back its find, since locals captured by a
        // lambda must be effectively final.
        Dialog[] found = new Dialog[1];
        TestBackend.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Each pass keeps the last dialog in the shown list that is still showing and
                // contains the id, so dismissed dialogs never match and the latest match wins.
                found[0] = d.isShowing() && d.findViewById(id) != null ? d : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps "预约" on car row n. */
    static void book(CollectSiteDetail detail, int n) {
        ListView cars = detail.carList;
        // Car n sits at adapter position n plus the header count; for example, with one header,
        // car 0 is position 1.
        cars.getAdapter().getView(n + cars.getHeaderViewsCount(), null, cars).findViewById(R.id.tv_order).performClick();
    }

    @Test
    public void showsTheStationAndItsCars() throws Exception {
        CollectSiteDetail detail = openFromList("钱江世纪城站");
        assertEquals("钱江世纪城站", text(detail, R.id.tv_name));
        assertEquals("杭州市萧山区市心北路与民和路交叉口", text(detail, R.id.tv_detail));
        assertEquals(String.valueOf(detail.items.size()), text(detail, R.id.tv_car_count));
        assertTrue(detail.items.size() > 0);
        ListView cars = detail.carList;
        // Position 1 is read directly here, which is the first car when the list has exactly one
        // header.
        TextView plate = (TextView) cars.getAdapter().getView(1, null, cars).findViewById(R.id.tv_license_plate);
        assertTrue(plate.getText().toString().startsWith("浙A·D100"));
    }

    @Test
    public void booksACarFromTheStation() throws Exception {
        TestBackend.login("13800000001", "abc123");
        CollectSiteDetail detail = openFromList("钱江世纪城站");
        book(detail, 0);
        dialogWith(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        // The booking button's text changes once the server has answered, so the test waits on
        // that before checking the toast and flags.
        TestBackend.until(() -> "提车".equals(detail.orderCheck.getText().toString()));
        assertEquals("预约成功，请在30分钟内取车", ShadowToast.getTextOfLatestToast());
        assertTrue(ConfigPrefs.getBoolean("hasorder"));
        assertTrue(detail.includeView.isShown());
        assertEquals("您有已预约的车辆>", text(detail, R.id.tv_status_tips));
        // "提车" leaves for the use-car tab
        detail.orderCheck.performClick();
        assertTrue(ConfigPrefs.getBoolean("needToBeClosed") && ConfigPrefs.getBoolean("scanOrderOK"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void bookingNeedsALoginAndTheRightToRent() throws Exception {
        CollectSiteDetail detail = openFromList("钱江世纪城站");
        book(detail, 0);
        assertEquals(Login.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // An account without the right to rent gets a dialog about disabled permission, and its OK
        // starts a dial intent.
        TestBackend.login("13800000003", "abc123");
        CollectSiteDetail disabled = openFromList("钱江世纪城站");
        book(disabled, 0);
        Dialog dialog = dialogWith(R.id.confirm_title);
        assertEquals("您的租车权限被禁用", text(dialog, R.id.confirm_title));
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(disabled).getNextStartedActivity().getAction());
    }

    @Test
    public void navigatesToTheStation() throws Exception {
        CollectSiteDetail detail = openFromList("湖滨站");
        detail.findViewById(R.id.ll_daohang).performClick();
        Intent navigation = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navigation.getPackage());
        // The map intent's data carries the station's coordinates as the destination and walking
        // as the mode.
        assertTrue(navigation.getDataString(), navigation.getDataString().contains("&destination=30.258,120.165&mode=walking"));

        // With storage removed, navigation is refused with a toast and no intent is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        detail.findViewById(R.id.ll_daohang).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("SD卡不可用,不能导航", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remindsOfAnUnpaidOrder() throws Exception {
        TestBackend.login("13800000001", "abc123");
        String orderId = OrderFixture.unpaidOrder("C1003");
        // The expected amount is read from the backend's tobepaid reply, so the test does not fix
        // it in advance.
        String money = TestBackend.post("tobepaid").getJSONObject("data").getString("paymoney");
        CollectSiteDetail detail = openFromList("钱江世纪城站");
        TestBackend.until(() -> text(detail, R.id.tv_status_tips).equals("您有未完成的订单>"));
        detail.statusTipsText.performClick();
        Dialog dialog = dialogWith(R.id.tv_price);
        assertEquals(money + "元", text(dialog, R.id.tv_price));
        assertEquals("钱江世纪城站", text(dialog, R.id.tv_startpoint));
        dialog.findViewById(R.id.tv_detail).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(HistoryOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, ((OrderInfo) pay.getSerializableExtra("historyoderinfo")).getOrderId());

        // booking meanwhile: prebooking answers with the same order to pay
        book(detail, 0);
        dialog.dismiss();
        assertEquals(money + "元", text(dialogWith(R.id.tv_price), R.id.tv_price));
    }
}
