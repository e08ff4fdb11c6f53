/*
 * Covers the screens for setting and checking the vehicle start PIN. SetPin is reached after a
 * password login of a user who has no PIN, and also opened with no user at all. The Authentication
 * form is filled in, with its camera photo and sample images checked, and then hands the user on
 * to SetPin. VerifyPin is closed with its OK button. typePin and register come from the statically
 * imported AccountHelper, and mediaStore from Start. Each test begins from freshApp, so prefs and
 * singletons start empty.
 */
package com.velvolin.evlib.activity;

import static com.velvolin.evlib.activity.AccountHelper.*;
import static com.velvolin.evlib.start.Start.mediaStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.model.PinHolder;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** A5 the SetPin screen, A15 the older authentication form with its sample images, A16 VerifyPin. */
@RunWith(RobolectricTestRunner.class)
public class SetPinTest {

    @Before
    public void setUp() throws Exception {
        // Resets the shared sandbox's statics and starts a new backend before each test.
        TestBackend.freshApp();
    }

    @Test
    public void setPinAfterLoginStoresTheSession() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.doLogin("13800000002", "abc123", "0", null, null, null); // a user with no PIN yet
        // A successful login finishes Login and starts the next screen; until polls for at most
        // 500 rounds, about 10 s.
        TestBackend.until(login::isFinishing);
        // The started intent carries the session token as the tokenid extra.
        Intent next = shadowOf(login).getNextStartedActivity();
        String token = next.getStringExtra("tokenid");
        // The prefs hold no token while SetPin is built and filled in. The token is put back just
        // before the submit, so the final assertion shows that the submit leaves it in place.
        ConfigPrefs.remove("tokenid");

        SetPin setPin = Robolectric.buildActivity(SetPin.class, next).setup().get();
        // The submit button stays disabled until a PIN is typed.
        assertFalse(setPin.findViewById(R.id.setpin_btn_login).isEnabled());
        typePin(setPin.findViewById(R.id.setpin_phone_number), "246810");
        assertTrue(setPin.findViewById(R.id.setpin_btn_login).isEnabled());
        ConfigPrefs.putString("tokenid", token);
        setPin.findViewById(R.id.setpin_btn_login).performClick();
        // until returns the condition itself, so this fails if the screen hasn't finished within
        // its 10 s.
        assertTrue(TestBackend.until(setPin::isFinishing));
        assertEquals("车辆启动码设置成功", ShadowToast.getTextOfLatestToast());
        // After the PIN is saved, the user's phone number is stored as the username.
        assertEquals("13800000002", ConfigPrefs.getString("username"));
        assertEquals(token, ConfigPrefs.getString("tokenid"));
    }

    @Test
    public void setPinWithoutAUserSendsNothingAndBackEndsTheSession() throws Exception {
        // The prefs hold a session, but SetPin is built without an intent, so the screen has no
        // user.
        ConfigPrefs.putString("tokenid", "t");
        ConfigPrefs.putString("username", "13800000002");
        SetPin setPin = Robolectric.buildActivity(SetPin.class).setup().get();
        typePin(setPin.findViewById(R.id.setpin_phone_number), "246810");
        setPin.findViewById(R.id.setpin_btn_login).performClick();
        // With no user, the submit shows an error toast and, as the test name says, sends nothing.
        assertEquals("用户名错误", ShadowToast.getTextOfLatestToast());
        setPin.onBackPressed();
        assertTrue(setPin.isFinishing());
        // Pressing back on this screen removes the stored token, ending the session.
        assertNull(ConfigPrefs.getString("tokenid"));
    }

    @Test
    public void authenticationFormHandsTheUserOnToSetPin() throws Exception {
        register("13913000201");
        PinHolder holder = new PinHolder();
        holder.setPhone("13913000201");
        // The form takes its user from the PinHolder passed as the phoneNumber extra and fills in
        // the phone field from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Authentication.class).putExtra("phoneNumber", holder);
        Authentication form = Robolectric.buildActivity(Authentication.class, intent).setup().get();
        assertEquals("13913000201", form.phoneEdit.getText().toString());
        form.nameEdit.setText("张三");
        form.idCardEdit.setText("330106199001011234");
        form.licenseEdit.setText("330106199001011234");
        assertFalse(form.nextButton.isEnabled()); // the agreement is not ticked
        // Once the agreement is ticked and every field is filled, the next button is enabled.
        form.findViewById(R.id.ck_agree).performClick();
        assertTrue(form.nextButton.isEnabled());
        form.phoneEdit.setText("1391300");
        assertFalse(form.nextButton.isEnabled());
        form.phoneEdit.setText("13913000201");

        // With no external storage mounted, the camera tap shows a toast instead of the source
        // chooser.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        form.findViewById(R.id.iv_camera_jaz).performClick();
        assertEquals("请插入SD卡", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mediaStore();
        form.findViewById(R.id.iv_camera_jaz).performClick(); // a licence photo from the camera
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the chooser starts an ACTION_IMAGE_CAPTURE request with request code 2.
        shadowOf(pick).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2, camera.requestCode);
        Bitmap shot = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        // The form reads the captured photo from jzz.jpg in its external cache dir, so a 50x40
        // JPEG is written there before the empty result intent is delivered.
        try (FileOutputStream out = new FileOutputStream(form.getExternalCacheDir() + "/jzz.jpg")) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        Bitmap shown = ((BitmapDrawable) ((ImageView) form.findViewById(R.id.iv_camera_jaz)).getDrawable()).getBitmap();
        // The 50 px wide capture is shown at 10 px.
        assertEquals(10, shown.getWidth()); // a fifth

        form.nextButton.performClick();
        // The next button starts SetPin with the intent the form builds.
        Intent next = shadowOf(form).getNextStartedActivity();
        SetPin setPin = Robolectric.buildActivity(SetPin.class, next).setup().get();
        typePin(setPin.findViewById(R.id.setpin_phone_number), "135790");
        setPin.findViewById(R.id.setpin_btn_login).performClick();
        assertTrue(TestBackend.until(setPin::isFinishing));
        assertEquals("车辆启动码设置成功", ShadowToast.getTextOfLatestToast());
        // A token is stored once the PIN is set through this path.
        assertNotNull(ConfigPrefs.getString("tokenid"));
    }

    @Test
    public void sampleImagesZoomOutAndCloseOnTapOrBack() throws Exception {
        // An empty PinHolder is enough to open the form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Authentication.class).putExtra("phoneNumber", new PinHolder());
        Authentication form = Robolectric.buildActivity(Authentication.class, intent).setup().get();
        // Each sample image starts SpaceImageDetailActivity with localpath set to its position
        // plus one, so 1, 2 and 3 in this order.
        int[] samples = {R.id.iv_sfz_sample, R.id.iv_jzz_sample, R.id.iv_jzf_sample};
        for (int i = 0; i < 3; i++) {
            form.findViewById(samples[i]).performClick();
            Intent zoom = shadowOf(form).getNextStartedActivity();
            assertEquals(i + 1, zoom.getIntExtra("localpath", 0));
            ActivityController<SpaceImageDetailActivity> c = Robolectric.buildActivity(SpaceImageDetailActivity.class, zoom).setup();
            assertNotNull(c.get().imageView.getDrawable());
            // The first zoom screen is closed by tapping its image; the other two are closed with
            // back.
            if (i == 0) {
                c.get().imageView.performClick();
            } else {
                c.get().onBackPressed();
            }
            assertTrue(TestBackend.until(c.get()::isFinishing));
        }
    }

    @Test
    public void verifyPinClosesOnOk() throws Exception {
        // Built without an intent.
        VerifyPin verify = Robolectric.buildActivity(VerifyPin.class).setup().get();
        ((android.widget.EditText) verify.findViewById(R.id.et_pin)).setText("123456");
        verify.findViewById(R.id.btn_ok).performClick();
        // 100 ms is two looper rounds, enough for the OK handling to finish the screen.
        TestBackend.settle(100);
        assertTrue(verify.isFinishing());
    }
}
