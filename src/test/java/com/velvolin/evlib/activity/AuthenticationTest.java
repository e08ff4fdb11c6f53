/*
 * Tests the real-name authentication form and its licence photo upload screen under Robolectric.
 * setUp gives each test a fresh app, mounted external storage and mediaStore() from Start. open()
 * builds the form and lets its server load land. upload() walks one photo through the upload
 * screen and feeds that screen's result back to the form, as Android would on return. The tests
 * cover a new user uploading both photos and submitting, a refusal when photos are missing, the
 * discard dialog on leaving, and a verified user's locked form.
 */
package com.velvolin.evlib.activity;

import static com.velvolin.evlib.activity.AccountHelper.*;
import static com.velvolin.evlib.start.Start.mediaStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.database.dao.UserDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A10 real-name authentication, A11 the licence photos. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.freshApp();
        // Storage is reported mounted because the upload flow works with image files under the
        // external cache directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mediaStore();
    }

    private static MyAuthentication open() throws Exception {
        MyAuthentication auth = Robolectric.buildActivity(MyAuthentication.class).setup().get();
        // settle lets the form's data from the server arrive before tests read its views.
        TestBackend.settle(800);
        return auth;
    }

    /** Opens the upload screen from its row, takes a picture by camera (or gallery), uploads it and comes back. */
    private static void upload(MyAuthentication auth, int row, boolean camera) throws Exception {
        auth.findViewById(row).performClick();
        // The row starts the upload screen for a result. Its intent is kept both to build that
        // screen and to hand the result back to the form.
        ShadowActivity.IntentForResult start = shadowOf(auth).getNextStartedActivityForResult();
        ActivityController<MyAuthenticationUpload> c = Robolectric.buildActivity(MyAuthenticationUpload.class, start.intent).setup();
        MyAuthenticationUpload up = c.get();
        up.findViewById(R.id.btn_upload_image_view).performClick();
        ArrayList<View> item = new ArrayList<>();
        // The picker dialog's items are found by their visible text, camera or gallery, by
        // searching the dialog's decor view.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(item, camera ? "拍照" : "从相册中选择", View.FIND_VIEWS_WITH_TEXT);
        item.get(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(up).getNextStartedActivityForResult();
        // The file name follows the myauthority_type extra: sz gives jzz.jpg, and anything else
        // gives jzsc.jpg. The camera result carries no data, so the picture must already be at
        // this name when that result arrives. The gallery result passes the file's Uri instead.
        File file = new File(up.getExternalCacheDir(), "sz".equals(start.intent.getStringExtra("myauthority_type")) ? "jzz.jpg" : "jzsc.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 80x60 bitmap compressed to JPEG at quality 90 gives a real image file for the
            // upload.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Toasts are reset so the wait below sees only this upload's success toast, not one left
        // over from an earlier upload.
        ShadowToast.reset();
        shadowOf(up).receiveResult(pick.intent, Activity.RESULT_OK, camera ? new Intent() : new Intent().setData(Uri.fromFile(file)));
        assertTrue(TestBackend.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        up.backViewPressed(null);
        assertTrue(up.isFinishing());
        // The form learns that a photo is uploaded only from this delivered result code and
        // intent, which update its row label.
        shadowOf(auth).receiveResult(start.intent, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
    }

    @Test
    public void newUserUploadsBothPhotosAndSubmitsForReview() throws Exception {
        register("13913000401");
        MyAuthentication auth = open();
        Button submit = (Button) auth.findViewById(R.id.my_authentication_next_btn);
        assertEquals("提交", submit.getText().toString());
        assertEquals("上传", ((TextView) auth.findViewById(R.id.my_authentication_jszz)).getText().toString());

        upload(auth, R.id.my_authentication_jszz_parent, true);
        upload(auth, R.id.my_authentication_jszsc_parent, false);
        assertEquals("已上传", ((TextView) auth.findViewById(R.id.my_authentication_jszz)).getText().toString());
        assertEquals("已上传", ((TextView) auth.findViewById(R.id.my_authentication_jszsc)).getText().toString());
        // The upload flags are cached per phone number in UserDao, and both should read 1 after
        // the two uploads.
        UserDao cache = new UserDao(auth, "13913000401");
        assertEquals(1, cache.getInt("idcardzzuploadflag"));
        assertEquals(1, cache.getInt("idcardscuploadflag"));

        ((EditText) auth.findViewById(R.id.my_authentication_name)).setText("李四");
        ((EditText) auth.findViewById(R.id.my_authentication_jszh)).setText("33010619900101123");
        // The id number's length controls the submit button: 17 characters keep it disabled, and
        // 18, with the trailing X, enable it. At 17 characters the tv_lenght1 label reads 1.
        assertFalse(submit.isEnabled()); // 17 characters
        assertEquals("1", ((TextView) auth.findViewById(R.id.tv_lenght1)).getText().toString());
        ((EditText) auth.findViewById(R.id.my_authentication_jszh)).setText("33010619900101123X");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertTrue(TestBackend.until(auth::isFinishing));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        // Reopening after submission shows the under-review state: the button text changes, the
        // fields are disabled, and ConfigPrefs holds authenticationStatus 1.
        auth = open(); // under review: locked
        assertEquals("正在审核", ((TextView) auth.findViewById(R.id.my_authentication_next_btn)).getText().toString());
        assertFalse(auth.findViewById(R.id.my_authentication_name).isEnabled());
        assertEquals("1", com.velvolin.evlib.storage.ConfigPrefs.getString("authenticationStatus"));
    }

    @Test
    public void submitWithoutPhotosIsRefusedAndLeavingAfterAnUploadAsks() throws Exception {
        register("13913000402");
        MyAuthentication auth = open();
        ((EditText) auth.findViewById(R.id.my_authentication_name)).setText("王五");
        ((EditText) auth.findViewById(R.id.my_authentication_jszh)).setText("330106199001011234");
        // Both text fields are valid here but no photo is uploaded, so only the missing photos can
        // stop the submit.
        auth.findViewById(R.id.my_authentication_next_btn).performClick();
        assertTrue(TestBackend.until(() -> "请先上传证件照片".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(auth.isFinishing());

        upload(auth, R.id.my_authentication_jszz_parent, true);
        // After one upload, back asks before discarding the authentication, and OK finishes the
        // form.
        auth.onBackPressed();
        assertEquals("确定放弃本次认证吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_text_view)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(auth.isFinishing());
    }

    @Test
    public void verifiedUserSeesTheFormLocked() throws Exception {
        TestBackend.login("13800000001", "abc123");
        MyAuthentication auth = open();
        assertEquals("已认证", ((TextView) auth.findViewById(R.id.my_authentication_next_btn)).getText().toString());
        assertEquals("王明", ((EditText) auth.findViewById(R.id.my_authentication_name)).getText().toString());
        assertFalse(auth.findViewById(R.id.my_authentication_name).isEnabled());
        auth.findViewById(R.id.my_authentication_jszz_parent).performClick();
        // A verified user's upload screen hides the upload button but still opens the example
        // image dialog.
        Intent start = shadowOf(auth).getNextStartedActivity();
        MyAuthenticationUpload up = Robolectric.buildActivity(MyAuthenticationUpload.class, start).setup().get();
        assertFalse(up.findViewById(R.id.btn_upload_image_view).isShown());
        up.findViewById(R.id.btn_showexample_image_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
