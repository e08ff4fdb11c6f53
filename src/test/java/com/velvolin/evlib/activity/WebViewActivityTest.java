/*
 * Tests the in-app web page and the share screen. WebViewActivity loads the siteurl extra and
 * shows the title extra, and its share button opens a grid of four share targets. Choosing a
 * target app that the Robolectric device lacks only shows a toast. Going back finishes the page
 * and starts the main screen on its messages tab. ShareActivity shows the same toast for its share
 * target and finishes on back.
 */
package com.velvolin.evlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** W9 an activity page shared from its menu, W10 the app shared from the settings. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        // Gives each test its own backend, whose URLs the page and share image use.
        TestBackend.freshApp();
    }

    @Test
    public void activityPageIsSharedFromTheGrid() throws Exception {
        // A page served by this test's backend.
        String page = TestBackend.server.baseUrl() + "act/1.html";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("siteurl", page)
                .putExtra("imgurl", TestBackend.server.shareImageUrl()).putExtra("title", "新用户注册送10元用车券")).setup().get();
        assertEquals("新用户注册送10元用车券", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // getLastLoadedUrl shows the WebView loaded the siteurl extra unchanged.
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());

        ArrayList<View> share = new ArrayList<>();
        // The share control is found by its text in the decor view; the first match is the one
        // clicked.
        web.getWindow().getDecorView().findViewsWithText(share, "分享", View.FIND_VIEWS_WITH_TEXT);
        share.get(0).performClick(); // android:onClick="OnShareClick"
        // The share grid belongs to the dialog library's layout, so its id comes from that
        // library's R class.
        GridView grid = web.getWindow().getDecorView().findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list);
        assertTrue(grid.isShown());
        assertEquals(4, grid.getAdapter().getCount());
        // The app for position 1 isn't installed in the Robolectric environment, so choosing it
        // only shows a toast.
        grid.performItemClick(null, 1, 0); // WeChat, not on this phone
        assertEquals("该应用未安装", ShadowToast.getTextOfLatestToast());

        web.backLayout.performClick(); // back on the main screen's messages tab
        assertTrue(web.isFinishing());
        // The intent started on back builds the main screen; 1000 ms is 20 looper rounds for it to
        // settle.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        TestBackend.settle(1000);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_msg)).isChecked());
    }

    @Test
    public void appIsSharedFromTheShareScreen() throws Exception {
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // This share target's app is absent too, so the same toast appears.
        screen.findViewById(R.id.ll_wechat).performClick();
        assertEquals("该应用未安装", ShadowToast.getTextOfLatestToast());
        screen.backLayout.performClick();
        assertTrue(screen.isFinishing());
    }
}
