package com.velvolin.evlib.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.baidu.mapapi.model.LatLng;
import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.database.dao.AreaDao;
import com.velvolin.evlib.scanner.CameraManager;
import com.velvolin.evlib.server.BackendServer;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.storage.GlobalConfig;
import com.velvolin.evlib.storage.SystemSettings;
import com.velvolin.evlib.ui.smsverify.SmsCodeManager;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.ClickThrottle;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.SecondaryRequestQueue;
import com.velvolin.evlib.util.ToastUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The backend replacement for the tests: each test's own, the app pointed at it; the main looper run beside the network.
 * Every test's setup starts with freshApp(): the tests share one Robolectric sandbox, whose static fields outlive a test.
 */
public final class TestBackend {

    /** The backend of the running test. */
    public static BackendServer server;

    /** A fresh app, as a new process of it has it, on a fresh backend; the backend of the test before stops. */
    public static BackendServer freshApp() throws Exception {
        for (Class<?> queue : new Class<?>[] {PrimaryRequestQueue.class, SecondaryRequestQueue.class}) {
            Object instance = staticField(queue, "instance").get(null);
            if (instance != null) { // the replies of the test before are not delivered to this one
                RequestQueue requests = (RequestQueue) queue.getMethod("getRequestQueue").invoke(instance);
                requests.cancelAll(request -> true);
                requests.stop();
            }
        }
        Object[][] singletons = {{PrimaryRequestQueue.class, "instance"}, {SecondaryRequestQueue.class, "instance"},
                {ConfigPrefs.class, "prefs"}, {GlobalConfig.class, "prefs"}, {MainActivity.class, "instance"},
                {MainActivity.class, "tabGroup"}, {MainActivity.class, "pendingActivity"}, {LoadingDialog.class, "instance"},
                {LoadingDialog.class, "messageView"}, {ToastUtil.class, "instance"}, {AreaDao.class, "instance"},
                {CameraManager.class, "cameraManager"}};
        for (Object[] singleton : singletons) {
            staticField((Class<?>) singleton[0], (String) singleton[1]).set(null, null);
        }
        staticField(ClickThrottle.class, "lastCallTime").set(null, 0L); // a tab tap of the test before drops a tap within 500 ms
        ((Collection<?>) staticField(MyApplication.class, "activities").get(null)).clear();
        ((Map<?, ?>) staticField(SmsCodeManager.class, "timers").get(SmsCodeManager.getInstance())).clear();
        MyApplication.appMode = 2;
        MyApplication.locationEnabled = true;
        MyApplication.retryLimit = 5;
        MyApplication.homeLocation = new LatLng(30.214761, 120.225365);
        MyApplication.defaultLocation = new LatLng(30.214761, 120.225365);
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate(); // writes its defaults into this test's prefs
        SystemSettings.setNeedSplashShow(app, false); // the splash of a first start only where a test asks for it
        return freshBackend(null);
    }

    /** A fresh backend from that seed file (null: the default seed) in place of the test's backend. */
    public static BackendServer freshBackend(String seedFile) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new BackendServer(seedFile);
        server.start();
        return start();
    }

    /** Points the app at the test's backend. */
    public static BackendServer start() throws Exception {
        AppConfig.apiBaseUrl = server.baseUrl();
        AppConfig.siteBaseUrl = server.baseUrl();
        AppConfig.helpPageUrl = server.helpPageUrl();
        AppConfig.shareImageUrl = server.shareImageUrl();
        AppConfig.beepSoundUrl = server.beepSoundUrl();
        return server;
    }

    private static Field staticField(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs ms of the main looper's clock, giving network replies real time to arrive. */
    public static void settle(long ms) throws InterruptedException {
        for (long i = 0; i < Math.max(1, ms / 50); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds, 10 s of real time at most. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Logs in through the app's own password login; the app stores the session as it does for a user. True when it did. */
    public static boolean login(String phone, String password) throws Exception {
        start();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.username = phone; // as SubmitLoginClickListener does
        ConfigPrefs.remove("tokenid"); // an earlier session's token would end the wait below at once
        login.doLogin(phone, password, "0", null, null, null);
        boolean done = until(() -> ConfigPrefs.getString("tokenid") != null && !ConfigPrefs.getString("tokenid").isEmpty());
        settle(200);
        return done;
    }

    /** A signed request of the app's own as the logged-in user, e.g. to book a car before a screen opens; its reply. */
    public static JSONObject post(String name, String... keyValues) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", ConfigPrefs.getString("username"));
        params.put("tokenid", ConfigPrefs.getString("tokenid"));
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        final JSONObject[] reply = new JSONObject[1];
        PrimaryRequestQueue.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().add(new NormalPostRequest(
                RuntimeEnvironment.getApplication(), AppConfig.apiBaseUrl + name + ".htm", r -> reply[0] = r, e -> { }, params));
        assertTrue(name, until(() -> reply[0] != null));
        return reply[0];
    }
}
