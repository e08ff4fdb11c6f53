/*
 * Drives the station map tab on the main screen through Robolectric; every test starts a fresh app
 * and backend and sets the static LocationClient.fix, which tearDown puts back. open builds
 * MainActivity, waits until the map fragment has stations and more than one marker label, then
 * waits out the map's 500 ms switch guard. Markers and the info window appear as clickable
 * children of the map view with content descriptions. labels, tapOnMap and infoWindow let the
 * tests read and tap them as text: station markers carry car counts, parking markers parking
 * counts, and the info window is the label holding KM. Logins and booking or payment states are
 * set up through TestBackend before open, so the map finds them on its first load.
 */
package com.velvolin.evlib.map;

import static com.velvolin.evlib.activity.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.CaptureActivity;
import com.velvolin.evlib.activity.CollectSiteDetail;
import com.velvolin.evlib.activity.HistoryOrderActivity;
import com.velvolin.evlib.activity.Login;
import com.velvolin.evlib.activity.MyAuthentication;
import com.velvolin.evlib.activity.SearchActivity;
import com.velvolin.evlib.activity.SiteListActivity;
import com.velvolin.evlib.activity.TestBackend;
import com.velvolin.evlib.model.CarParkInfo;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.model.SiteDetailInfo;
import com.velvolin.evlib.model.SiteInfo;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The station map tab, each test on a backend of its own so bookings don't carry over. */
@RunWith(RobolectricTestRunner.class)
public class SiteMapFragmentTest {

    /**
     * Default fix for every test; the location checks compare MyApplication.defaultLocation
     * against it.
     */
    private static final LatLng HANGZHOU = new LatLng(30.2741, 120.1551);
    /**
     * The fix in force before the test, restored in tearDown because the field is static and would
     * otherwise carry into later tests.
     */
    private String fix;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Gives each test its own backend so bookings made in one never show in another.
        TestBackend.freshApp();
        fix = LocationClient.fix;
        // The fix is a "lat,lng" string, here 30.2741,120.1551.
        LocationClient.fix = HANGZHOU.latitude + "," + HANGZHOU.longitude;
    }

    @After
    public void tearDown() throws Exception {
        LocationClient.fix = fix;
    }

    private SiteMapFragment open() throws Exception {
        // start marks when building began; the sleep below is measured from it.
        long start = System.currentTimeMillis();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three conditions together: the map tab is the one shown, its station list is loaded, and
        // more than one marker label is drawn.
        assertTrue(TestBackend.until(() -> map() != null && map().siteList.size() > 0 && labels().size() > 1));
        TestBackend.settle(1000);
        // Sleeps only for what is left of 600 ms: if building and settling already took 1200 ms,
        // the max keeps the sleep at 0.
        Thread.sleep(Math.max(0, start + 600 - System.currentTimeMillis())); // the map drops a switch within 500 ms of its start
        return map();
    }

    private SiteMapFragment map() {
        Object tab = activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_content);
        // null while another tab or no fragment fills the content frame, which lets open poll
        // before the map exists.
        return tab instanceof SiteMapFragment ? (SiteMapFragment) tab : null;
    }

    /** What the map shows: the labels of its tappable markers and info window. */
    private List<String> labels() {
        List<String> out = new ArrayList<>();
        ViewGroup mapView = activity.findViewById(R.id.bmapView);
        // The null check lets the wait poll before the map view is inflated, yielding an empty
        // list instead of failing.
        for (int i = 0; mapView != null && i < mapView.getChildCount(); i++) {
            // Only clickable children with a description count, which skips the map's other child
            // views.
            if (mapView.getChildAt(i).isClickable() && mapView.getChildAt(i).getContentDescription() != null) {
                out.add(mapView.getChildAt(i).getContentDescription().toString());
            }
        }
        return out;
    }

    private void tapOnMap(String label) {
        ViewGroup mapView = activity.findViewById(R.id.bmapView);
        for (int i = 0; i < mapView.getChildCount(); i++) {
            // String.valueOf turns a missing description into "null" so startsWith never throws;
            // the first match is tapped, so "3" hits any label starting with 3.
            if (String.valueOf(mapView.getChildAt(i).getContentDescription()).startsWith(label)) {
                mapView.getChildAt(i).performClick();
                return;
            }
        }
        // Lists what is on the map so the failure shows which labels were present.
        throw new AssertionError("no " + label + " on the map: " + labels());
    }

    private String infoWindow() {
        for (String label : labels()) {
            // The info window is told apart by KM in its label; marker labels are bare counts.
            if (label.contains("KM")) {
                return label;
            }
        }
        // null means no info window is open.
        return null;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps station 钱江世纪城站 (the only one with 3 cars) and waits for its car strip. */
    private void openStation101() throws Exception {
        // Relies on 101 being the only station whose count label starts with 3.
        tapOnMap("3");
        // Waits for both the info window and the car strip, which arrive after the tap's station
        // request.
        assertTrue(TestBackend.until(() -> infoWindow() != null && map().siteTabList.getChildCount() > 0));
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensOnTheUserLocationWithNearbyStationsAndCarCounts() throws Exception {
        SiteMapFragment map = open();
        // The app's default location takes the fix given in setUp.
        assertEquals(HANGZHOU.latitude, MyApplication.defaultLocation.latitude, 1e-6);
        assertTrue(TestBackend.until(() -> map.baiduMap.getLocationData() != null));
        // Removes one label per station's car count; an empty remainder means no marker label is
        // left without a matching station, and duplicate counts are removed once each.
        assertTrue(TestBackend.until(() -> {
            List<String> labels = labels();
            for (SiteInfo site : map.siteList) {
                labels.remove(String.valueOf(site.getCarCount()));
            }
            return labels.isEmpty();
        }));
        // Matches the loaded station against a SiteInfo that holds only the id.
        assertTrue(map.siteList.contains(station("101")));
        assertEquals("3", String.valueOf(map.siteList.get(map.siteList.indexOf(station("101"))).getCarCount()));
    }

    @Test
    public void aFixWithoutPositionLeavesTheLastLocation() throws Exception {
        // An empty fix string carries no position.
        LocationClient.fix = "";
        SiteMapFragment map = open();
        // defaultLocation keeps an earlier value rather than the setUp fix, and no location data
        // reaches the map, yet stations still load.
        assertEquals(30.214761, MyApplication.defaultLocation.latitude, 1e-4);
        assertNull(map.baiduMap.getLocationData());
        assertFalse(map.siteList.isEmpty());
    }

    private static SiteInfo station(String id) {
        SiteInfo info = new SiteInfo();
        info.setStationId(id);
        return info;
    }

    @Test
    public void panAndZoomReloadAroundTheNewCentre() throws Exception {
        SiteMapFragment map = open();
        LatLng huanglong = new LatLng(30.269, 120.13);
        // Moves the centre next to a single station at zoom 17.
        map.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(huanglong, 17));
        // One station and one marker: the reload replaced the earlier list rather than adding to
        // it.
        assertTrue(TestBackend.until(() -> map.siteList.size() == 1 && labels().size() == 1));
        assertEquals(1, MyApplication.retryLimit);
        assertEquals("106", map.siteList.get(0).getStationId());
        // homeLocation follows the new map centre to within one metre.
        assertTrue(DistanceUtil.getDistance(huanglong, MyApplication.homeLocation) < 1);
    }

    @Test
    public void carsAndParkingViewsSwitch() throws Exception {
        SiteMapFragment map = open();
        // Switching to parking empties siteList and fills carParkList.
        activity.findViewById(R.id.remain_parks).performClick();
        assertTrue(TestBackend.until(() -> !map.carParkList.isEmpty() && labels().size() == map.carParkList.size()));
        assertTrue(map.siteList.isEmpty());
        List<String> labels = labels();
        for (Object park : map.carParkList) {
            // Each park's count removes one label; remove returns false if a park has no matching
            // marker.
            assertTrue(labels.remove(String.valueOf(((CarParkInfo) park).getParkingCount())));
        }
        // a second switch within 500 ms is dropped
        activity.findViewById(R.id.remain_cars).performClick();
        // This tap falls within 500 ms of the last switch and is ignored, so the mode is still
        // SHOW_PARKS.
        assertEquals(SiteMapFragment.DisplayMode.SHOW_PARKS, map.displayMode);
        // 600 ms clears the 500 ms guard, so the next tap takes effect.
        Thread.sleep(600);
        activity.findViewById(R.id.remain_cars).performClick();
        assertTrue(TestBackend.until(() -> !map.siteList.isEmpty() && labels().size() == map.siteList.size()));
        assertTrue(map.carParkList.isEmpty());
    }

    @Test
    public void tapStationShowsInfoWindowAndCarStrip() throws Exception {
        SiteMapFragment map = open();
        openStation101();
        // Passing the label as the message shows it on failure.
        assertTrue(infoWindow(), infoWindow().contains("可租车辆 3 空余车位 5"));
        assertEquals(3, map.siteAdapter.getCount());
        // fl_bottom and ll_lv both visible means the car strip panel is up.
        assertTrue(shown(R.id.fl_bottom) && shown(R.id.ll_lv));
        assertEquals("浙A·D1001", text(R.id.tv_license_plate));
    }

    @Test
    public void infoWindowOpensStationDetail() throws Exception {
        SiteMapFragment map = open();
        openStation101();
        // Taps the info window by its own full label.
        tapOnMap(infoWindow());
        Intent intent = started();
        assertEquals(CollectSiteDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", ((SiteDetailInfo) intent.getSerializableExtra("sinfo")).getStationId());
        // Opening the detail also closes the info window and hides the bottom panel.
        assertNull(infoWindow());
        assertFalse(shown(R.id.fl_bottom));
    }

    @Test
    public void tapParkingShowsItsInfoWindow() throws Exception {
        SiteMapFragment map = open();
        activity.findViewById(R.id.remain_parks).performClick();
        // Waits for a parking marker labelled 9 before tapping it.
        assertTrue(TestBackend.until(() -> labels().contains("9")));
        tapOnMap("9");
        assertTrue(TestBackend.until(() -> infoWindow() != null));
        assertTrue(infoWindow(), infoWindow().startsWith("西湖文化广场站") && infoWindow().contains("可租车辆 1 空余车位 9"));
    }

    @Test
    public void bookFromTheStripShowsTheBookedPanelAndCountdown() throws Exception {
        SiteMapFragment map = open();
        openStation101();
        activity.findViewById(R.id.tv_order).performClick();
        // Logged out, booking goes to Login instead of a confirm dialog.
        assertEquals(Login.class.getName(), started().getComponent().getClassName());

        TestBackend.login("13800000001", "abc123");
        // After logging in, open builds a new main screen so the map loads as that user.
        map = open();
        openStation101();
        activity.findViewById(R.id.tv_order).performClick();
        assertTrue(TestBackend.until(() -> dialog() != null && dialog().findViewById(R.id.tv_ok) != null));
        // Cancelling the confirm dialog must not bring up the booked panel.
        dialog().findViewById(R.id.tv_cancel).performClick();
        TestBackend.settle(500);
        assertFalse(shown(R.id.rl_oder_ok));

        // Kept so the wait below can tell a new dialog from the cancelled one, which
        // getLatestDialog would still return.
        Dialog cancelled = dialog();
        activity.findViewById(R.id.tv_order).performClick();
        assertTrue(TestBackend.until(() -> dialog() != cancelled && dialog().findViewById(R.id.tv_ok) != null));
        dialog().findViewById(R.id.tv_ok).performClick();
        // Right after booking the countdown reads minute 29.
        assertTrue(TestBackend.until(() -> text(R.id.tv_left_time).startsWith("提车时间剩余  00:29")));
        assertTrue(shown(R.id.rl_oder_ok));
        assertEquals("您有已预约的车辆", text(R.id.tv_status_tip));
        assertEquals("提车", text(R.id.tv_cancel_order));
        // The booking is also recorded in preferences and on the server, whose isReserve status is
        // checked.
        assertTrue(ConfigPrefs.getBoolean("hasorder"));
        assertEquals("210011", post("isReserve").getString("status"));
    }

    @Test
    public void bookingWithoutDepositOrAuthenticationShowsTheSteps() throws Exception {
        // This account is set up without deposit or authentication, so booking shows a steps
        // dialog instead.
        TestBackend.login("13800000002", "abc123");
        open();
        openStation101();
        activity.findViewById(R.id.tv_order).performClick();
        assertTrue(TestBackend.until(() -> dialog() != null && dialog().findViewById(R.id.book_dialog_title) != null));
        assertEquals("离成功租车只差2步", ((TextView) dialog().findViewById(R.id.book_dialog_title)).getText().toString());
        // The next-step item opens MyAuthentication.
        dialog().findViewById(R.id.tv_next_step_text).performClick();
        assertEquals(MyAuthentication.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void bookingWhileRentingIsDisabledOffersTheService() throws Exception {
        // This account has renting disabled; the dialog's ok opens the dialer.
        TestBackend.login("13800000003", "abc123");
        open();
        openStation101();
        activity.findViewById(R.id.tv_order).performClick();
        assertTrue(TestBackend.until(() -> dialog() != null && dialog().findViewById(R.id.confirm_title) != null));
        assertEquals("您的租车权限被禁用", ((TextView) dialog().findViewById(R.id.confirm_title)).getText().toString());
        dialog().findViewById(R.id.tv_ok).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://4000000000", dial.getDataString());
    }

    @Test
    public void unpaidOrderIsPromptedOnOpenAndWhenBooking() throws Exception {
        TestBackend.login("13800000001", "abc123");
        post("advance", "carid", "C1004");
        post("usingCar");
        // Advancing, using and returning a car leaves the account with an unpaid order; the status
        // is checked so the setup is known to have reached that state.
        assertEquals("210014", post("returncarForAndroid").getString("status"));
        open();
        // The unpaid prompt appears on opening the map, without any tap.
        assertTrue(TestBackend.until(() -> dialog() != null && dialog().findViewById(R.id.tv_price) != null));
        TextView price = dialog().findViewById(R.id.tv_price);
        // The price must be a number with optional decimals followed by 元.
        assertTrue(price.getText().toString(), price.getText().toString().matches("\\d+(\\.\\d+)?元"));
        assertEquals("奥体中心站", ((TextView) dialog().findViewById(R.id.tv_startpoint)).getText().toString());
        dialog().findViewById(R.id.tv_detail).performClick();
        Intent detail = started();
        assertEquals(HistoryOrderActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull((OrderInfo) detail.getSerializableExtra("historyoderinfo"));

        // Booking prompts for payment again: a new dialog distinct from the first, again holding
        // the price view.
        Dialog first = dialog();
        openStation101();
        activity.findViewById(R.id.tv_order).performClick();
        assertTrue(TestBackend.until(() -> dialog() != first && dialog().findViewById(R.id.tv_price) != null));
    }

    @Test
    public void bookedAndInUseStatesAreRestoredOnOpen() throws Exception {
        TestBackend.login("13800000001", "abc123");
        // Books C1001 on the server before open, so the map restores the booked panel on first
        // load.
        post("advance", "carid", "C1001");
        SiteMapFragment map = open();
        // Some time has passed since the booking, so the countdown reads minute 2x rather than a
        // fixed value.
        assertTrue(TestBackend.until(() -> text(R.id.tv_left_time).startsWith("提车时间剩余  00:2")));
        assertEquals("您有已预约的车辆", text(R.id.tv_status_tip));
        assertTrue(shown(R.id.rl_oder_ok));
        // Switching to parking must keep the booked panel up.
        activity.findViewById(R.id.remain_parks).performClick();
        assertTrue(TestBackend.until(() -> !map.carParkList.isEmpty()));
        assertTrue(shown(R.id.fl_bottom) && shown(R.id.rl_oder_ok));

        // Moves the order to in-use on the server; the map sees it after the tab is built again.
        post("usingCar");
        activity.findViewById(R.id.rb_my).performClick();
        TestBackend.settle(1500); // tab taps closer than 500 ms are dropped
        activity.findViewById(R.id.rb_site).performClick();
        // The result is not asserted here; the next line asserts it so a failure reports the text
        // shown.
        TestBackend.until(() -> map() != map && map() != null && text(R.id.tv_left_time).startsWith("已使用时长  00:00:"));
        assertTrue(text(R.id.tv_left_time), text(R.id.tv_left_time).startsWith("已使用时长  00:00:"));
        assertEquals("您有正在使用的车辆", text(R.id.tv_status_tip));
        assertEquals("用车中", text(R.id.tv_cancel_order));
        assertTrue(TestBackend.until(() -> ConfigPrefs.getBoolean("usingcar"))); // set by the order check's own reply
        // Moving to in-use leaves hasorder false.
        assertFalse(ConfigPrefs.getBoolean("hasorder"));
    }

    @Test
    public void anExpiredReservationClearsThePanel() throws Exception {
        // A 3000 ms reservation window lets the booking expire during the test.
        TestBackend.server.setReserveWindow(3000);
        TestBackend.login("13800000001", "abc123");
        post("advance", "carid", "C1001");
        open();
        assertTrue(TestBackend.until(() -> shown(R.id.rl_oder_ok)));
        // After expiry both the booked panel and the bottom frame are hidden.
        assertTrue(TestBackend.until(() -> !shown(R.id.rl_oder_ok) && !shown(R.id.fl_bottom)));
        assertFalse(ConfigPrefs.getBoolean("hasorder"));
    }

    @Test
    public void bookedCarIsShownWhereItStandsAndOpensTheUseCarTab() throws Exception {
        TestBackend.login("13800000001", "abc123");
        post("advance", "carid", "C1006");
        SiteMapFragment map = open();
        // my_car labels the booked car's marker.
        assertTrue(TestBackend.until(() -> labels().contains("my_car")));
        // Waits longer so the marker's position update arrives before it is read.
        TestBackend.settle(1500);
        assertEquals(30.21, map.currentCarMarker.getPosition().latitude, 1e-4);
        assertEquals(120.214, map.currentCarMarker.getPosition().longitude, 1e-4);
        tapOnMap("my_car");
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_use_car)).isChecked());
    }

    @Test
    public void placeSearchShowsThePlaceAndStationsAround() throws Exception {
        SiteMapFragment map = open();
        activity.findViewById(R.id.rl_search).performClick();
        // Search is started for a result, so the shadow records it as started-for-result.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Cleared so the wait below shows stations were reloaded around the chosen place.
        map.siteList.clear();
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra("Latitude", 30.2100).putExtra("Longitude", 120.2130).putExtra("PlaceName", "星光大道"));
        assertTrue(TestBackend.until(() -> map.siteList.contains(station("103")) && labels().contains("search_result")));
        assertEquals("星光大道", text(R.id.tv_station_name));
        assertEquals("星光大道", ConfigPrefs.getString("lastSearchPlaceName"));
        assertEquals(30.21, map.searchResultMarker.getPosition().latitude, 1e-6);

        // A result with clearsearchdata resets the search bar text.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("clearsearchdata", true));
        TestBackend.settle(300);
        assertEquals("搜索站点", text(R.id.tv_station_name));

        // Without a homeLocation the search entry shows a toast instead of opening search.
        MyApplication.homeLocation = null;
        activity.findViewById(R.id.rl_search).performClick();
        TestBackend.settle(100);
        assertEquals("定位失败,不能搜索站点", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entrancesOpenScannerListUseCarDetailAndCostToast() throws Exception {
        open();
        activity.findViewById(R.id.ll_scanner).performClick();
        assertEquals(CaptureActivity.class.getName(), started().getComponent().getClassName());
        activity.findViewById(R.id.ll_menu).performClick();
        assertEquals(SiteListActivity.class.getName(), started().getComponent().getClassName());
        openStation101();
        activity.findViewById(R.id.tv_cost_estimates).performClick();
        TestBackend.settle(100);
        assertEquals("功能暂未开放\n敬请期待", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.iv_icon).performClick();
        Intent detail = started();
        assertEquals(CollectSiteDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", ((SiteDetailInfo) detail.getSerializableExtra("sinfo")).getStationId());
        activity.findViewById(R.id.ll_back_or_usecar).performClick();
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_use_car)).isChecked());
    }

    @Test
    public void networkLostShowsTheBannerAndNetworkBackReloads() throws Exception {
        // A fix beside one station, so the reload after the network returns has a single expected
        // result.
        LocationClient.fix = "30.277,120.165";
        SiteMapFragment map = open();
        network(false);
        assertTrue(shown(R.id.network_unavailable_hint_view));
        MyApplication.retryLimit = 1;
        network(true);
        assertFalse(shown(R.id.network_unavailable_hint_view));
        assertTrue(TestBackend.until(() -> map.siteList.size() == 1));
        assertEquals("105", map.siteList.get(0).getStationId());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile info is removed while wifi stays connected; the banner stays hidden, so a missing
        // network type is not taken as offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a wifi-only tablet
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.settle(100);
        assertFalse(shown(R.id.network_unavailable_hint_view));
    }

    private void network(boolean connected) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Sets mobile and wifi to the same state, so network(false) leaves no connected type.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
        }
        // The broadcast makes the app's connectivity receiver read the new state.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.settle(100);
    }
}
