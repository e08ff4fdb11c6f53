/*
 * Opens MyHelp and checks three things: its WebView loads AppConfig.helpPageUrl, backend links
 * load in the same WebView, and back steps through page history before closing. It then checks
 * that MyHelpServiceInfo closes when its introduce view is tapped.
 */
package com.velvolin.evlib.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.TestBackend;
import com.velvolin.evlib.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** G4: the help page from the backend and the service info page. */
@RunWith(RobolectricTestRunner.class)
public class MyHelpTest {

    @Test
    public void helpShowsTheBackendsPageAndKeepsLinksInside() throws Exception {
        TestBackend.freshApp();
        MyHelp help = Robolectric.buildActivity(MyHelp.class).setup().get();
        WebView web = (WebView) help.findViewById(R.id.web);
        assertEquals(AppConfig.helpPageUrl, shadowOf(web).getLastLoadedUrl());
        String link = TestBackend.server.baseUrl() + "help/other.html";
        // True means the client handles the link itself; the last loaded URL being the link shows
        // it was loaded in place.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        shadowOf(web).setCanGoBack(true); // back walks the page history first
        // While the WebView has history, the back view goes back a page instead of finishing.
        help.findViewById(R.id.ll_back).performClick();
        assertFalse(help.isFinishing());
        shadowOf(web).setCanGoBack(false);
        // With no history left, system back finishes the activity.
        help.onBackPressed();
        assertTrue(help.isFinishing());

        MyHelpServiceInfo info = Robolectric.buildActivity(MyHelpServiceInfo.class).setup().get();
        info.findViewById(R.id.myhelp_serviceinfo_introduce_view).performClick();
        assertTrue(info.isFinishing());
    }
}
