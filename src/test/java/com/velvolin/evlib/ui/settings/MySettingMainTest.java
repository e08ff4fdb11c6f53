/*
 * Tests MySettingMain. It checks the version line and the pages the rows open, and the manual
 * update check: the up-to-date toast, the optional and forced update dialogs, and the APK
 * download. It also checks logout with and without a server. setUp gives each test a fresh app,
 * and several steps point AppConfig.apiBaseUrl at an address with no server to check the failure
 * paths.
 */
package com.velvolin.evlib.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.About;
import com.velvolin.evlib.activity.Advice;
import com.velvolin.evlib.activity.Login;
import com.velvolin.evlib.activity.ShareActivity;
import com.velvolin.evlib.activity.TestBackend;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings page, the manual update check and download, logout. */
@RunWith(RobolectricTestRunner.class)
public class MySettingMainTest {

    @Before
    public void setUp() throws Exception {
        // A fresh app for each test starts logged out, as the hidden logout row in the first test
        // shows.
        TestBackend.freshApp();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Clicks the row and turns the next started intent's component back into a Class, so results
     * compare as classes; if nothing was started, getNextStartedActivity returns null and this
     * throws.
     */
    private static Class<?> opened(MySettingMain settings, int id) throws Exception {
        settings.findViewById(id).performClick();
        return Class.forName(shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowTheVersionAndOpenTheirPages() throws Exception {
        MySettingMain settings = Robolectric.buildActivity(MySettingMain.class).setup().get();
        assertEquals("V1.0.0", text(settings.findViewById(R.id.tv_version)));
        assertEquals(View.GONE, settings.findViewById(R.id.my_settings_logout_view).getVisibility()); // logged out
        assertEquals(About.class, opened(settings, R.id.my_settings_about_view));
        assertEquals(ShareActivity.class, opened(settings, R.id.my_settings_share_view));
        assertEquals(Advice.class, opened(settings, R.id.my_settings_feedback_view));

        // A new page is built after setting the flag, so the flag is read when the page is created
        // and the version text becomes the update notice.
        ConfigPrefs.putBoolean("isNeedUpdate", true);
        settings = Robolectric.buildActivity(MySettingMain.class).setup().get();
        assertEquals("有新版本可用", text(settings.findViewById(R.id.tv_version)));
    }

    @Test
    public void updateCheckSaysUpToDateOrOffersTheDownload() throws Exception {
        MySettingMain settings = Robolectric.buildActivity(MySettingMain.class).setup().get();
        View update = settings.findViewById(R.id.my_settings_update_view);
        update.performClick();
        // The loading row shows while the check is in flight and is hidden again once the reply
        // arrives.
        assertTrue(settings.loadingItem.isShown());
        assertTrue(TestBackend.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(settings.loadingItem.isShown());

        // The backend now reports version 1.1.0, not forced, with its notes; the dialog shows the
        // notes and a decline button, and the check sets isNeedUpdate.
        TestBackend.server.setLatestVersion("1.1.0", false, "新版本");
        update.performClick();
        assertTrue(TestBackend.until(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", text(dialog.findViewById(R.id.confirm_title)));
        assertEquals("新版本", text(dialog.findViewById(R.id.tv_content)));
        assertEquals("暂时不", text(dialog.findViewById(R.id.tv_cancel)));
        assertFalse(settings.loadingItem.isShown());
        assertTrue(ConfigPrefs.getBoolean("isNeedUpdate"));

        // Confirming starts a DownloadManager request for the backend's evlib.apk and saves its id
        // under "downID"; that id is used here to look the request up.
        dialog.findViewById(R.id.tv_ok).performClick();
        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = ConfigPrefs.getLong("downID");
        assertEquals(TestBackend.server.baseUrl() + "evlib.apk",
                shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
        assertFalse(dialog.isShowing());

        TestBackend.server.setLatestVersion("1.1.0", true, null); // a forced update only lets the user quit
        update.performClick();
        // Waits for a new dialog object; the forced dialog's cancel button reads 退出 instead of the
        // decline text.
        assertTrue(TestBackend.until(() -> ShadowDialog.getLatestDialog() != dialog));
        assertEquals("退出", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel)));

        AppConfig.apiBaseUrl = "http://127.0.0.1:1/"; // no server: the loading row goes, a network toast shows
        update.performClick();
        assertTrue(TestBackend.until(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(settings.loadingItem.isShown());
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        // Logged in so the logout row shows and there is a session to clear.
        TestBackend.login("13800000001", "abc123");
        MySettingMain settings = Robolectric.buildActivity(MySettingMain.class).setup().get();
        settings.findViewById(R.id.my_settings_logout_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗?", text(dialog.findViewById(R.id.confirm_title)));
        dialog.findViewById(R.id.tv_ok).performClick();
        // A successful logout finishes the page, opens Login, and removes tokenid and username.
        assertTrue(TestBackend.until(settings::isFinishing));
        assertEquals(Login.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertNull(ConfigPrefs.getString("tokenid"));
        assertNull(ConfigPrefs.getString("username"));

        TestBackend.login("13800000001", "abc123"); // no server: the session is cleared all the same, the page stays
        settings = Robolectric.buildActivity(MySettingMain.class).setup().get();
        // The URL is changed after the page is built, so only the logout request fails.
        AppConfig.apiBaseUrl = "http://127.0.0.1:1/";
        settings.findViewById(R.id.my_settings_logout_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The token is cleared even though the request failed; then the failure toast shows and
        // the page stays open.
        assertTrue(TestBackend.until(() -> ConfigPrefs.getString("tokenid") == null));
        TestBackend.settle(200);
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
    }
}
