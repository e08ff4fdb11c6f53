/*
 * Tests PersonalInfo: the profile filled from the server, and the headshot taken by camera or
 * picked from the gallery and then uploaded. It also covers company and job edited in MyCompany
 * and MyJob and returned as activity results, and the phone row that leads to ChangePhone. Results
 * are delivered by hand: the intent PersonalInfo started for a result builds the child screen, and
 * the child's result code and intent go back through receiveResult. open builds the screen and
 * calls settle(800); a fresh open after an upload or save shows what the server kept.
 */
package com.velvolin.evlib.activity;

import static com.velvolin.evlib.activity.AccountHelper.*;
import static com.velvolin.evlib.start.Start.mediaStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.database.dao.UserDao;
import com.velvolin.evlib.storage.ConfigPrefs;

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

/** Personal info, the headshot, company and job, the change-phone row. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.freshApp();
    }

    private static PersonalInfo open() throws Exception {
        // Each call builds a new PersonalInfo, which is how later checks see the server's current
        // data.
        PersonalInfo info = Robolectric.buildActivity(PersonalInfo.class).setup().get();
        TestBackend.settle(800);
        return info;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheServersDataAndTheNameOnlyWhenVerified() throws Exception {
        TestBackend.login("13800000001", "abc123");
        PersonalInfo info = open();
        // The phone is masked with its middle four digits replaced by asterisks.
        assertEquals("138****0001", text(info, R.id.person_info_phonenum));
        assertEquals("王明", text(info, R.id.personinfo_name));
        // The name row shows for this verified user and is hidden for the unverified second user,
        // whose authority row leads to MyAuthentication.
        assertTrue(info.findViewById(R.id.personinfo_name_parent).isShown());
        assertEquals("已认证", text(info, R.id.tv_authority));
        assertEquals("工程师", text(info, R.id.tv_job));
        // Loading the profile also writes authenticationStatus into ConfigPrefs.
        assertEquals("2", ConfigPrefs.getString("authenticationStatus"));

        TestBackend.login("13800000002", "abc123");
        info = open();
        assertEquals("未认证", text(info, R.id.tv_authority));
        assertFalse(info.findViewById(R.id.personinfo_name_parent).isShown());
        info.findViewById(R.id.rl_authority).performClick();
        assertEquals(MyAuthentication.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headshotFromTheCameraOrTheGalleryIsUploaded() throws Exception {
        register("13913000301");
        // External storage is marked mounted and Start.mediaStore is called before the screen
        // opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mediaStore();
        PersonalInfo info = open();
        info.findViewById(R.id.rl_icon).performClick();
        tapInDialog("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The file the camera result points at is written by the test as myicon.jpg in the
        // external cache dir; the result intent itself is empty.
        File shot = new File(info.getExternalCacheDir(), "myicon.jpg");
        jpeg(shot);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertTrue(TestBackend.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        UserDao cache = new UserDao(info, "13913000301");
        // The user's local UserDao cache records the upload with headshotuploadflag 1.
        assertEquals(1, cache.getInt("headshotuploadflag"));
        open(); // the server has it
        // The headshot value after reopening is kept so the gallery upload can be shown to change
        // it.
        String first = ConfigPrefs.getString("headshot");
        assertTrue(first.endsWith(".jpg"));

        // The toast is cleared, so the next until cannot be met by the first upload's toast.
        ShadowToast.reset();
        info.findViewById(R.id.rl_icon).performClick();
        tapInDialog("从相册中选择");
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The gallery result carries the same file as a file Uri in its data.
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        assertTrue(TestBackend.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        open();
        assertNotEquals(first, ConfigPrefs.getString("headshot"));
    }

    @Test
    public void companyAndJobAreEditedAndSaved() throws Exception {
        register("13913000302");
        PersonalInfo info = open();
        info.findViewById(R.id.rl_company).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        ActivityController<MyCompany> company = Robolectric.buildActivity(MyCompany.class, edit.intent).setup();
        View finish = company.get().findViewById(R.id.ll_finish);
        // ll_finish stays disabled until text is entered; going back with unsaved text asks first,
        // and cancel keeps the screen open.
        assertFalse(finish.isEnabled());
        ((EditText) company.get().findViewById(R.id.et_content)).setText("杭州云车科技");
        assertTrue(finish.isEnabled());
        company.get().onBackPressed(); // unsaved: asks first
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(company.get().isFinishing());
        finish.performClick();
        // The company's result is handed back, its text shows at once, and the save toast is
        // polled.
        shadowOf(info).receiveResult(edit.intent, shadowOf(company.get()).getResultCode(), shadowOf(company.get()).getResultIntent());
        assertEquals("杭州云车科技", text(info, R.id.tv_company));
        assertTrue(TestBackend.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));

        info.findViewById(R.id.rl_job).performClick();
        edit = shadowOf(info).getNextStartedActivityForResult();
        MyJob job = Robolectric.buildActivity(MyJob.class, edit.intent).setup().get();
        ((EditText) job.findViewById(R.id.et_content)).setText("设计师");
        job.findViewById(R.id.ll_finish).performClick();
        // Clearing before receiveResult stops the company's save toast from satisfying the job's
        // until.
        ShadowToast.reset();
        shadowOf(info).receiveResult(edit.intent, shadowOf(job).getResultCode(), shadowOf(job).getResultIntent());
        assertTrue(TestBackend.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));

        info = open(); // the server keeps both
        assertEquals("杭州云车科技", text(info, R.id.tv_company));
        assertEquals("设计师", text(info, R.id.tv_job));
    }

    @Test
    public void phoneRowOpensChangePhone() throws Exception {
        TestBackend.login("13800000001", "abc123");
        PersonalInfo info = open();
        // The bind-phone row starts ChangePhone, and that screen's back row finishes it.
        info.findViewById(R.id.my_personinfo_bind_phonenum_view).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(ChangePhone.class.getName(), next.getComponent().getClassName());
        ChangePhone change = Robolectric.buildActivity(ChangePhone.class, next).setup().get();
        change.findViewById(R.id.ll_back).performClick();
        assertTrue(change.isFinishing());
    }

    /**
     * Writes a 60x50 ARGB bitmap as a JPEG at quality 90, creating parent dirs first, so the
     * camera and gallery results refer to a real image file.
     */
    private static void jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * findViewsWithText matches views whose text contains the label, ignoring case, within the
     * latest dialog; the first match is clicked, and none found throws on get(0).
     */
    private static void tapInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
