package com.velvolin.evlib.map;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.TestBackend;
import com.velvolin.evlib.server.BackendServer;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the use-car, message and my tab tests share: a fresh app, the user logged in, the main screen on a tab. */
final class Tabs {

    static ActivityController<MainActivity> screen;

    /** A fresh app and backend; logs phone in when it is not null. */
    static BackendServer start(String phone) throws Exception {
        BackendServer server = TestBackend.freshApp();
        if (phone != null) {
            TestBackend.login(phone, "abc123");
            ConfigPrefs.putBoolean("switchtosite", false); // Login's note for the main screen it returns to
        }
        return server;
    }

    /** The main screen with the tab of that radio button chosen. */
    static MainActivity open(int tab) throws Exception {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        TestBackend.settle(500);
        activity.findViewById(tab).performClick();
        TestBackend.settle(500);
        return activity;
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Pulls the list down from its top and lets go. */
    static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        for (int y = 50; y <= 1000; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 1000, 0));
    }

    /** The text of a pull-to-refresh list's header. */
    static TextView header(ListView list) {
        return (TextView) ((ViewGroup) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list)).getChildAt(1);
    }

    static Object tab(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_content);
    }
}
