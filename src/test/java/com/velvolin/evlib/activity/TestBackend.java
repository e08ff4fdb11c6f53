package com.velvolin.evlib.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvolin.evlib.server.BackendServer;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.AppConfig;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The backend replacement for the tests: started once, the app pointed at it; the main looper run beside the network. */
public final class TestBackend {

    public static BackendServer server;

    public static BackendServer start() throws Exception {
        if (server == null) {
            server = new BackendServer();
            server.start();
        }
        AppConfig.apiBaseUrl = server.baseUrl();
        AppConfig.siteBaseUrl = server.baseUrl();
        AppConfig.helpPageUrl = server.helpPageUrl();
        AppConfig.shareImageUrl = server.shareImageUrl();
        AppConfig.beepSoundUrl = server.beepSoundUrl();
        return server;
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

    /** Logs in through the app's own password login; the app stores the session as it does for a user. */
    public static void login(String phone, String password) throws Exception {
        start();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.username = phone; // as SubmitLoginClickListener does
        ConfigPrefs.remove("tokenid"); // an earlier session's token would end the wait below at once
        login.doLogin(phone, password, "0", null, null, null);
        until(() -> ConfigPrefs.getString("tokenid") != null && !ConfigPrefs.getString("tokenid").isEmpty());
        settle(200);
    }
}
