/*
 * Robolectric tests drive MainActivity through startup and use against an in-process BackendServer
 * from TestBackend: splash, update dialogs, tab bar, push handling, login-expiry alerts, city DB
 * refresh, order sync and back-to-exit. setUp replaces the backend before every test and installs
 * the system download provider package so the update flow can find it. Helpers start the activity
 * and wait for background work with TestBackend.settle, tap tabs past the bar's debounce, feed
 * payloads straight into GetuiPushReceiver and fake the foreground task. Much state passes through
 * ConfigPrefs and SystemSettings, so several tests set prefs before a lifecycle step and assert
 * afterwards that the flags were read and cleared.
 */
package com.velvolin.evlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velvolin.evlib.activity.AlerActivity;
import com.velvolin.evlib.activity.Login;
import com.velvolin.evlib.activity.MyCoupon;
import com.velvolin.evlib.activity.MyWallet;
import com.velvolin.evlib.activity.TestBackend;
import com.velvolin.evlib.activity.WebViewActivity;
import com.velvolin.evlib.database.dao.OrderDao;
import com.velvolin.evlib.map.MineFragment;
import com.velvolin.evlib.map.UseCarFragment;
import com.velvolin.evlib.receiver.DownLoadCompleteReceiver;
import com.velvolin.evlib.receiver.GetuiPushReceiver;
import com.velvolin.evlib.server.BackendServer;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.storage.SystemSettings;
import com.velvolin.evlib.util.CityDbHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set in setUp; tests that change server answers, such as setLatestVersion, must do so before
     * launch so the first startup requests already see the change.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new backend for each test keeps server-side changes made by one test out of the next.
        server = TestBackend.freshApp();
        PackageInfo downloads = new PackageInfo(); // the device's download manager
        downloads.packageName = "com.android.providers.downloads";
        // Makes the package manager know the download provider, so its enabled setting can be read
        // and, in the forced-update test, toggled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
    }

    /** A backend whose checkCity.htm offers a newer city DB of that version. */
    private BackendServer cityDbServer(int cityDbVersion) throws Exception {
        // Builds a private seed directory: the default seed JSON plus a city DB entry, next to a
        // copy of the bundled city DB whose SQLite user version is set to the requested number.
        Path dir = Files.createTempDirectory("core");
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_SEED)), "UTF-8"));
        Files.copy(Paths.get("src/main/assets/china_province_city_zone.db"), dir.resolve("city.db"));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dir.resolve("city.db").toString(), null, 0);
        // setVersion writes the SQLite user version; with 2 this copy is newer than the bundled
        // one, which the first-run test reads back as 1.
        db.setVersion(cityDbVersion);
        db.close();
        // cityDbFile names the copy written into the same directory above.
        seed.put("cityDbVersion", cityDbVersion).put("cityDbFile", "city.db");
        Files.write(dir.resolve("seed.json"), seed.toString().getBytes("UTF-8"));
        return TestBackend.freshBackend(dir.resolve("seed.json").toString());
    }

    /**
     * Creates, starts and resumes MainActivity, then settles for up to 4000 ms so startup requests
     * have answered before any assertion.
     */
    private static ActivityController<MainActivity> launch() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.settle(4000);
        return controller;
    }

    /**
     * Waits out the tab bar's debounce, clicks the view, then settles 600 ms so a fragment swap or
     * started activity is in place before the caller checks it.
     */
    private static void tap(Activity activity, int id) throws Exception {
        Thread.sleep(550); // the tab bar ignores taps within 500 ms of the last
        activity.findViewById(id).performClick();
        TestBackend.settle(600);
    }

    private static void push(String payload) {
        // The JSON goes in as raw bytes under payload with action 10001; the receiver is called
        // directly on the application context, so no broadcast registration is involved.
        Intent intent = new Intent("com.igexin.sdk.action.PUSH").putExtra("action", 10001).putExtra("payload", payload.getBytes());
        new GetuiPushReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    /** The activity manager reports this screen on top of the app's task. */
    private static void topScreen(Class<? extends Activity> screen) {
        // Replaces the shadow ActivityManager's task list with one task whose top activity is the
        // given screen, so code that asks which screen is in front sees it.
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, screen);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * Returns the next activity the application was asked to start, or null when there is none;
     * each call consumes one entry.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launchShowsVersionThenTheStationMap() throws Exception {
        SystemSettings.setNeedSplashShow(RuntimeEnvironment.getApplication(), true); // a new process
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version label is read right after setup, before settle lets startup finish and hide
        // the splash.
        assertEquals("当前版本 V1.0.0", ((TextView) activity.findViewById(R.id.splash_version)).getText().toString());
        TestBackend.settle(4000);
        // After settle the splash is gone and the station tab with its map is showing.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_site)).isChecked());
        assertTrue(activity.findViewById(R.id.splash_view).getVisibility() != View.VISIBLE);
        assertTrue(activity.findViewById(R.id.bmapView).isShown());
        assertTrue(ConfigPrefs.isSystemReady());
        assertNull(ShadowToast.getLatestToast()); // order state known: no error toast
        // The first-run guide overlay is up; tapping its got-it view hides it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guide_view).getVisibility());
        activity.findViewById(R.id.igotit_ivew).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.guide_view).getVisibility());
    }

    @Test
    public void optionalUpdateDownloadsAndOpensTheInstaller() throws Exception {
        // Version 9.9.9 is offered but not forced, so the dialog's cancel is a not-now choice and
        // the splash is already hidden behind it.
        server.setLatestVersion("9.9.9", false, "新版本上线");
        MainActivity activity = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本上线", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("暂时不", ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.splash_view).getVisibility());
        dialog.findViewById(R.id.tv_ok).performClick();
        // The OK tap enqueues a DownloadManager request whose id is stored under downID; the
        // assertions read it back to find that request.
        long id = ConfigPrefs.getLong("downID");
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(server.baseUrl() + "evlib.apk", shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
        // An optional update downloads in the background, so the progress panel stays hidden,
        // unlike the forced case below.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_pb).getVisibility());

        // the system finishes the download; its provider knows the file
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Robolectric has no downloads provider, so this stub answers every query with one row
        // holding the file path; since MatrixCursor takes its columns from the projection, the
        // single value fits only a one-column query.
        ShadowContentResolver.registerProviderInternal("downloads", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(p);
                c.addRow(new Object[] {"/sdcard/Download/evlib.apk"});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // Clears earlier starts so started() below sees only what the receiver launches.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // An id one above downID stands for a download the app did not request; the receiver must
        // not start anything for it.
        new DownLoadCompleteReceiver().onReceive(activity, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        assertNull(started()); // another app's download
        new DownLoadCompleteReceiver().onReceive(activity, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The matching id opens the stubbed path as a file URI with the APK MIME type, so the
        // system installer handles it.
        Intent installer = started();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("file:///sdcard/Download/evlib.apk", installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void forcedUpdateKeepsTheSplashAndAsksToEnableTheDownloadManager() throws Exception {
        // Forced update: cancel means exit, and the splash stays visible behind the dialog.
        server.setLatestVersion("9.9.9", true, "必须更新");
        MainActivity activity = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_view).getVisibility());

        PackageManager pm = activity.getPackageManager();
        // With the provider disabled by the user, OK shows a second dialog asking to enable it,
        // and the update dialog stays open so the user can try again.
        pm.setApplicationEnabledSetting("com.android.providers.downloads", PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        dialog.findViewById(R.id.tv_ok).performClick();
        Dialog enable = ShadowDialog.getLatestDialog();
        assertEquals("下载管理已禁用，请启用", ((TextView) enable.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(dialog.isShowing());

        // Once re-enabled, the same OK starts the download and, because the update is forced,
        // shows the progress panel.
        pm.setApplicationEnabledSetting("com.android.providers.downloads", PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_pb).getVisibility());
    }

    @Test
    public void tabBarAsksForLoginAndFollowsThePrefsOnResume() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // Logged out, the use-car tab starts Login and the checked tab snaps back to the station
        // tab.
        tap(activity, R.id.rb_use_car);
        assertEquals(Login.class.getName(), started().getComponent().getClassName());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_site)).isChecked());
        // The mine tab needs no login and swaps in MineFragment.
        tap(activity, R.id.rb_my);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_content) instanceof MineFragment);
        ConfigPrefs.putInt("action_count_cache", 0); // the activities were listed before,
        ConfigPrefs.putString("newAction", "2"); // and new ones open the message tab without a login
        tap(activity, R.id.rb_msg);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_msg)).isChecked());

        ConfigPrefs.putBoolean("switchtosite", true); // e.g. after a forced logout
        // onResume reads switchtosite, moves to the station tab and clears the flag.
        controller.pause().resume();
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_site)).isChecked());
        assertFalse(ConfigPrefs.getBoolean("switchtosite"));

        // Logged in, scanOrderOK makes the next resume open the use-car tab and its fragment and
        // clears the flag; the extra settle lets the switch finish.
        TestBackend.login("13800000001", "abc123");
        ConfigPrefs.putBoolean("scanOrderOK", true); // an order made by scanning
        controller.pause().resume();
        TestBackend.settle(600);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_use_car)).isChecked());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_content) instanceof UseCarFragment);
        assertFalse(ConfigPrefs.getBoolean("scanOrderOK"));
    }

    @Test
    public void unreadCountsShowOnceAndTheCouponCountDoesNotGrow() throws Exception {
        TestBackend.login("13800000001", "abc123");
        ActivityController<MainActivity> controller = launch();
        // Polling stores the coupon count as a string; a second poll after resume must leave it
        // unchanged rather than add the same coupons again.
        String coupons = ConfigPrefs.getString("coupon");
        assertTrue(Integer.parseInt(coupons) > 0);
        controller.pause().resume(); // polls again
        TestBackend.settle(1000);
        assertEquals(coupons, ConfigPrefs.getString("coupon"));
        // The unread items also show as a red dot on the mine tab.
        tap(controller.get(), R.id.rb_my);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.iv_red_point).getVisibility());
    }

    @Test
    public void cityDatabaseIsCopiedOnFirstRunAndRefreshedFromTheServer() throws Exception {
        // Only the backend's seed matters here, so the returned server is not kept.
        cityDbServer(2);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.settle(1000);
        // The first start leaves the bundled DB, whose user version is 1, in place.
        assertEquals(1, CityDbHelper.getDbVersion(RuntimeEnvironment.getApplication()));
        launch(); // the next start asks checkCity.htm, which has version 2
        // After the second start the app has fetched the server's copy and replaced the local DB.
        assertEquals(2, CityDbHelper.getDbVersion(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void loginElsewhereAsksToLogInAgain() throws Exception {
        TestBackend.login("13800000001", "abc123");
        // Logging in again issues a new token, so putting the old one back leaves the app holding
        // a stale token, as if another device had logged in.
        String stale = ConfigPrefs.getString("tokenid");
        TestBackend.login("13800000001", "abc123"); // another device
        ConfigPrefs.putString("tokenid", stale);
        MainActivity activity = launch().get(); // initdata.htm answers 200140
        // The alert is started for result, so it is read through the activity's shadow rather than
        // started().
        Intent alert = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlerActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("您的账号已在其他设备登录，请重新登录", alert.getStringExtra("alertactivity_extra_data_content"));
        TestBackend.settle(1000);
        assertNull(shadowOf(activity).getNextStartedActivityForResult()); // logout.htm does not loop

        // Confirming the alert hands its result back to MainActivity, which opens Login and clears
        // tokenid and username.
        AlerActivity alerActivity = Robolectric.buildActivity(AlerActivity.class, alert).setup().get();
        alerActivity.findViewById(R.id.tv_ok).performClick();
        shadowOf(activity).receiveResult(alert, shadowOf(alerActivity).getResultCode(), shadowOf(alerActivity).getResultIntent());
        assertEquals(Login.class.getName(), started().getComponent().getClassName());
        assertNull(ConfigPrefs.getString("tokenid"));
        assertNull(ConfigPrefs.getString("username"));
    }

    @Test
    public void pushedLogoutOfThisUserAlertsAndCloseReturnsToTheSiteTab() throws Exception {
        TestBackend.login("13800000001", "abc123");
        MainActivity activity = launch().get();
        String userid = ConfigPrefs.getString("userid");
        // A logout push for another user id, and the logout broadcast sent from another package's
        // context, must both be ignored.
        push("{\"type\":\"5001\",\"userid\":\"99999\",\"uuid\":\"u1\",\"content\":\"别人\"}");
        Intent forged = new Intent("com.velvolin.evlib.loginout").putExtra("content", "退出").putExtra("uuid", "u0");
        RuntimeEnvironment.getApplication().createPackageContext("com.android.providers.downloads", 0).sendBroadcast(forged);
        TestBackend.settle(600);
        assertNull(shadowOf(activity).getNextStartedActivityForResult()); // another user's, another app's

        // A logout push naming this user raises the alert.
        push("{\"type\":\"5001\",\"userid\":\"" + userid + "\",\"uuid\":\"u2\",\"content\":\"您的账号已在其他设备登录\"}");
        TestBackend.settle(600);
        Intent alert = shadowOf(activity).getNextStartedActivityForResult().intent;
        AlerActivity alerActivity = Robolectric.buildActivity(AlerActivity.class, alert).setup().get();
        // Cancelling instead of confirming restarts MainActivity with switchtosite and
        // logoutByOther set and the token cleared, so the next resume lands on the station tab.
        alerActivity.findViewById(R.id.tv_cancel).performClick();
        shadowOf(activity).receiveResult(alert, shadowOf(alerActivity).getResultCode(), shadowOf(alerActivity).getResultIntent());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(ConfigPrefs.getBoolean("switchtosite"));
        assertTrue(ConfigPrefs.getBoolean("logoutByOther"));
        assertNull(ConfigPrefs.getString("tokenid"));
    }

    @Test
    public void pushStoresTheClientIdAndItsNotificationsOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = launch().get();
        // By the end of startup a non-empty client id is stored in SystemSettings.
        assertFalse(SystemSettings.getClientId(app).isEmpty());

        // With MainActivity on top, tapping the return-reminder notification switches the tab in
        // place instead of starting a screen.
        topScreen(MainActivity.class);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push("{\"type\":\"1008\",\"title\":\"还车提醒\",\"time\":\"\",\"content\":\"请按时还车\"}");
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals("请按时还车", shadowOf(shown.get(0)).getContentText().toString());
        shown.get(0).contentIntent.send();
        TestBackend.settle(600);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_use_car)).isChecked());

        push("{\"type\":\"1016\",\"title\":\"充值成功\",\"time\":\"\",\"content\":\"\"}");
        push("{\"type\":\"1021\",\"title\":\"新活动\",\"time\":\"\",\"content\":\"\",\"siteurl\":\"http://a/b.html\",\"imgurl\":\"\"}");
        push("{\"type\":\"1019\",\"title\":\"新优惠券\",\"time\":\"\",\"content\":\"\"}");
        push("{\"type\":\"9999\",\"title\":\"?\",\"time\":\"\",\"content\":\"\"}");
        shown = shadowOf(nm).getAllNotifications();
        assertEquals(4, shown.size());
        // Each notification's saved intent is keyed by target class, or by action when it names no
        // component, so all four fit one map.
        Map<String, Intent> opens = new HashMap<>();
        for (Notification n : shown) {
            Intent i = shadowOf(n.contentIntent).getSavedIntent();
            opens.put(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName(), i);
        }
        assertNotNull(opens.get(MyWallet.class.getName()));
        assertEquals("http://a/b.html", opens.get(WebViewActivity.class.getName()).getStringExtra("siteurl"));
        assertTrue(opens.get(MyCoupon.class.getName()).getBooleanExtra("comFromPushMyCoupon", false));
    }

    @Test
    public void useCarPushTappedOverAnotherScreenOpensTheMainScreenOnTheUseCarTab() throws Exception {
        TestBackend.login("13800000001", "abc123");
        launch();
        Application app = RuntimeEnvironment.getApplication();
        // With another screen on top, the tap starts MainActivity instead; the test builds that
        // activity from the started intent and checks it opens on the use-car tab.
        topScreen(MyWallet.class);
        push("{\"type\":\"1009\",\"title\":\"用车提醒\",\"time\":\"\",\"content\":\"\"}");
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).contentIntent.send();
        TestBackend.settle(200);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        TestBackend.settle(1000);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_use_car)).isChecked());
    }

    @Test
    public void startSyncsTheCurrentOrder() throws Exception {
        TestBackend.login("13800000001", "abc123");
        // Leaves the user with an order for car C1001 on the backend before the app starts, as the
        // assertions below show.
        TestBackend.post("advance", "carid", "C1001");
        launch();
        // Startup records that an order exists but the car is not yet in use, and stores the order
        // in the local table for this phone number.
        assertTrue(ConfigPrefs.getBoolean("hasorder"));
        assertFalse(ConfigPrefs.getBoolean("usingcar"));
        OrderDao orders = new OrderDao(RuntimeEnvironment.getApplication(), "13800000001");
        Cursor cursor = orders.queryOrdersByUser("13800000001");
        assertTrue(cursor.moveToFirst());
        assertEquals("C1001", cursor.getString(cursor.getColumnIndex("carid")));
        cursor.close();
        orders.close();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity activity = launch().get();
        // The first back press only shows the exit hint; a second press right after it finishes
        // the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpLinkDialsCustomerService() throws Exception {
        MainActivity activity = launch().get();
        ArrayList<View> link = new ArrayList<>();
        // Finds the help link by its text inside the guide overlay.
        activity.findViewById(R.id.guide_view).findViewsWithText(link, "遇到问题？点此联系客服", View.FIND_VIEWS_WITH_TEXT);
        link.get(0).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Spaces are removed from the service number string before it goes into the tel URI.
        assertEquals("tel://" + activity.getString(R.string.our_service_number).replace(" ", ""), dial.getDataString());
    }
}
