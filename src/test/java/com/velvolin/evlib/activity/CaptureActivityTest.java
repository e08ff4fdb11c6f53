/*
 * Tests the scanner under Robolectric by feeding it a fake camera frame, then the car booking
 * screen that a scanned code leads to. openScanner starts from the main screen's scan entry and
 * fires the preview surface's callbacks by hand. showCode draws a QR code into one NV21 preview
 * frame and hands it to the shadow camera's preview callback. The booking tests build ScanOrder
 * directly with a carid extra.
 */
package com.velvolin.evlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.R;
import com.velvolin.evlib.scanner.CameraManager;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * The vehicle id carried in the scanned code, which comes back as the carid extra.
     */
    static final String VIN = "LVVDB11B0ED000102";

    @Before
    public void setUp() throws Exception {
        TestBackend.freshApp();
        // a phone set to silent: the scanner vibrates instead of beeping (the beep's file descriptor is closed to the JVM here)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    /** The map's scan entry: the scanner screen, its preview surface made, the camera running. */
    static CaptureActivity openScanner() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // settle gives the main screen time to load before its scan entry is tapped.
        TestBackend.settle(4000);
        main.findViewById(R.id.ll_scanner).performClick();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // Robolectric creates no real surface, so each registered callback's surfaceCreated is
        // called by hand to run the scanner's surface-ready handling.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return capture;
    }

    /** The camera sees a QR code of the text: one preview frame (NV21) with the code drawn on white. */
    static void showCode(String text) throws Exception {
        // The camera is read by reflection from CameraManager's instance because the preview size
        // and the shadow belong to that object.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // NV21 holds a full luma plane followed by interleaved chroma at a quarter of the size per
        // component, giving width*height*3/2 bytes; for example, 640x480 gives 460800. Chroma is
        // filled with 128 and the luma plane with 255, which makes a white frame.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // The 200x200 code is drawn at offset 20,20 in the luma plane, black for set
                // modules and white otherwise. This needs a preview of at least 220 pixels each
                // way.
                frame[(y + 20) * size.width + x + 20] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // The frame is delivered only once the scanner has registered its preview callback.
        // Invoking it earlier would find no callback.
        TestBackend.until(() -> ReflectionHelpers.getField(shadowOf(camera), "previewCallback") != null);
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void scansTheCarsCodeIntoItsBooking() throws Exception {
        CaptureActivity capture = openScanner();
        // a code without a car: the hint, then scanning goes on
        showCode("http://www.example.com/app?from=poster");
        // A code without a vin parameter gives the failure toast. The 3200 ms settle lets scanning
        // resume before the next frame.
        String failed = capture.getString(R.string.scan_result_failed);
        assertTrue(TestBackend.until(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        TestBackend.settle(3200);

        showCode("http://www.example.com/app?vin=" + VIN);
        // A code carrying vin finishes the scanner and starts ScanOrder with that value as carid.
        assertTrue(TestBackend.until(capture::isFinishing));
        Intent scanned = shadowOf(capture).getNextStartedActivity();
        assertEquals(ScanOrder.class.getName(), scanned.getComponent().getClassName());
        assertEquals(VIN, scanned.getStringExtra("carid"));
    }

    @Test
    public void booksTheScannedCar() throws Exception {
        TestBackend.login("13800000001", "abc123");
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), ScanOrder.class).putExtra("carid", VIN);
        ScanOrder order = Robolectric.buildActivity(ScanOrder.class, scanned).setup().get();
        // The screen fills from the server, so the booking button is waited on before the plate
        // and car type are read.
        TestBackend.until(() -> order.orderButton.isEnabled());
        assertEquals("浙A·D1002", ((TextView) order.findViewById(R.id.tv_plateid)).getText().toString());
        assertEquals("荣威E50 4座", ((TextView) order.findViewById(R.id.tv_car_type)).getText().toString());
        order.orderButton.performClick();
        // The shared dialogWith helper waits for the confirm dialog that holds tv_ok.
        CollectSiteDetailTest.dialogWith(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        assertTrue(TestBackend.until(order::isFinishing));
        assertTrue(ConfigPrefs.getBoolean("scanOrderOK"));
        // isReserve is asked of the backend directly to check that the booking took.
        assertEquals("210011", TestBackend.post("isReserve").getString("status"));

        // scanned again while it is booked: back to the use-car tab
        ScanOrder again = Robolectric.buildActivity(ScanOrder.class, scanned).setup().get();
        // Scanning the same car while it is booked finishes ScanOrder at once and sets scanResult.
        assertTrue(TestBackend.until(again::isFinishing));
        assertTrue(ConfigPrefs.getBoolean("scanResult"));
    }

    @Test
    public void bookingAScannedCarNeedsALogin() throws Exception {
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), ScanOrder.class).putExtra("carid", VIN);
        ScanOrder order = Robolectric.buildActivity(ScanOrder.class, scanned).setup().get();
        TestBackend.until(() -> order.orderButton.isEnabled());
        order.orderButton.performClick();
        // Without a login, the booking button sends the user to Login instead of booking.
        assertEquals(Login.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }
}
