package com.velvolin.evlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import java.util.List;

/** W9 an activity page shared from its menu, W10 the app shared from the settings. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** Stands in the screen's back bar: keeps what the share listeners post to it. */
    static class Recorder extends LinearLayout {
        final List<String> posted = new ArrayList<>();

        Recorder(Context context) {
            super(context);
        }

        @Override
        public boolean post(Runnable action) {
            posted.add(action.getClass().getSimpleName());
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.freshApp();
    }

    @Test
    public void activityPageIsSharedFromTheGrid() throws Exception {
        String page = TestBackend.server.baseUrl() + "act/1.html";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("siteurl", page)
                .putExtra("imgurl", TestBackend.server.shareImageUrl()).putExtra("title", "新用户注册送10元用车券")).setup().get();
        assertEquals("新用户注册送10元用车券", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        Recorder recorder = new Recorder(web);
        LinearLayout back = web.backLayout;
        web.backLayout = recorder;

        ArrayList<View> share = new ArrayList<>();
        web.getWindow().getDecorView().findViewsWithText(share, "分享", View.FIND_VIEWS_WITH_TEXT);
        share.get(0).performClick(); // android:onClick="OnShareClick"
        GridView grid = web.getWindow().getDecorView().findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 3, 0); // QQ
        TestBackend.settle(100);
        assertEquals("[WebViewThirdShareCompleteTask]", recorder.posted.toString());
        grid.performItemClick(null, 1, 0); // WeChat, not on this phone: said so, shared all the same
        assertEquals("该应用未安装", ShadowToast.getTextOfLatestToast());
        TestBackend.settle(100);
        assertEquals("WebViewShareCompleteTask", recorder.posted.get(1));

        back.performClick();
        Intent main = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("WebViewActivity", main.getStringExtra("comeFrom"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void appIsSharedFromTheShareScreen() throws Exception {
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class).setup().get();
        Recorder recorder = new Recorder(screen);
        LinearLayout back = screen.backLayout;
        screen.backLayout = recorder;
        screen.findViewById(R.id.ll_weibo).performClick();
        TestBackend.settle(100);
        assertEquals("[ShareAltCompleteRunnable]", recorder.posted.toString());
        ShadowToast.reset();
        screen.findViewById(R.id.ll_wechat).performClick();
        assertEquals("该应用未安装", ShadowToast.getTextOfLatestToast());
        TestBackend.settle(100);
        assertEquals("ShareCompleteRunnable", recorder.posted.get(1));
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}
