package com.velvolin.evlib.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.server.BackendServer;
import com.velvolin.evlib.util.AppConfig;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start under Robolectric, its host here: starts the backend replacement, has Robolectric create
 * MyApplication and the launcher MainActivity from the manifest, then reads commands from standard input and prints
 * after each what the top screen shows. It does the host's part only: activities that the app starts are created and
 * resumed in turn, finished ones pop with their results.
 *
 * Commands: camera TEXT (a QR code of TEXT before the camera), photo FILE (the camera's or gallery's picture),
 * push JSON (the push service delivers a payload), network off|on,
 * tap ID|TEXT|DESCRIPTION (a view's id name, visible text or {content description}, else a notification's title),
 * type ID TEXT, item ID N, scroll ID N, swipe ID N, drag ID DX DY, zoom ID in|out, back, wait MS, screen,
 * shot FILE.png, open CLASS [key=value...], quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = Start.GalleryMedia.class)
public class Start {

    /** The phone's media store reads a picked picture's bitmap from the stream that the content resolver opens. */
    @org.robolectric.annotation.Implements(android.provider.MediaStore.Images.Media.class)
    public static class GalleryMedia {
        @org.robolectric.annotation.Implementation
        protected static Bitmap getBitmap(android.content.ContentResolver resolver, android.net.Uri uri) throws java.io.IOException {
            try (java.io.InputStream in = resolver.openInputStream(uri)) {
                return android.graphics.BitmapFactory.decodeStream(in);
            }
        }
    }

    /** One activity on the host's stack, with the request code it was started for. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private int toastsSeen;
    private final java.util.Set<android.app.Notification> notificationsSeen = new java.util.HashSet<>();
    private long downloadsDone;
    private final java.util.Map<Long, String> downloadedFiles = new java.util.HashMap<>();
    /** The app's open request to another app (the camera, the gallery), answered by photo. */
    private ShadowActivity.IntentForResult asked;

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BackendServer server = new BackendServer(System.getenv().getOrDefault("EVLIB_SEED", BackendServer.DEFAULT_SEED));
        server.start();
        pointAppAt(server);
        // A phone with its SD card mounted (navigation checks it).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.content.pm.PackageInfo downloads = new android.content.pm.PackageInfo(); // and its download manager
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        if ("disabled".equals(System.getenv("EVLIB_DOWNLOAD_MANAGER"))) {
            RuntimeEnvironment.getApplication().getPackageManager().setApplicationEnabledSetting(downloads.packageName,
                    android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        }
        mediaStore();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // a frame that the app asks for waits for the clock, as on a phone
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200, 0)); // and plays sounds
        org.robolectric.util.ReflectionHelpers.setStaticField(org.robolectric.shadows.ShadowDownloadManager.class, "queueCounter", 0L); // download ids are row ids from 1
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("downloads", new DownloadsProvider());
        launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), -1);
        settle(4000);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            try {
                command(line);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle(line.startsWith("wait") ? 0 : 600);
            if (!line.startsWith("shot")) {
                print();
            }
            System.out.flush();
        }
        server.stop();
        System.exit(0);
    }

    static void pointAppAt(BackendServer server) {
        AppConfig.apiBaseUrl = server.baseUrl();
        AppConfig.siteBaseUrl = server.baseUrl();
        AppConfig.helpPageUrl = server.helpPageUrl();
        AppConfig.shareImageUrl = server.shareImageUrl();
        AppConfig.beepSoundUrl = server.beepSoundUrl();
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "tap": {
                android.app.Notification notification = notification(line.substring(4).trim());
                if (notification != null) { // the status bar: a tapped notification sends its intent
                    notification.contentIntent.send();
                    break;
                }
                View view = clickable(find(line.substring(4).trim()));
                if (!view.isEnabled()) {
                    System.out.println("! not enabled");
                } else if (!view.isClickable() && view.getParent() instanceof AdapterView) { // a list's row: the list's item at its position
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int n = list.getPositionForView(view);
                    list.performItemClick(view, n, list.getItemIdAtPosition(n));
                } else {
                    view.performClick();
                }
                break;
            }
            case "type": { // the field takes focus, its old text is deleted by the delete key and the new one typed a key at a time
                View field = find(w[1]);
                EditText edit = (EditText) edit(field);
                edit.requestFocus();
                edit.setSelection(edit.length());
                for (int keys = shownLength(field); keys > 0; keys--) { // a press for each character the field shows
                    press(edit, android.view.KeyEvent.KEYCODE_DEL);
                }
                for (char c : (w.length > 2 ? w[2] : "").toCharArray()) {
                    edit.getText().insert(edit.getSelectionStart(), String.valueOf(c));
                }
                break;
            }
            case "item": {
                AdapterView<?> list = (AdapterView<?>) find(w[1]);
                int n = Integer.parseInt(w[2]);
                Adapter adapter = list.getAdapter();
                list.performItemClick(adapter.getView(n, null, list), n, adapter.getItemId(n));
                break;
            }
            case "scroll": { // a list scrolled to row n; the car strip dragged by n of its rows
                View list = find(w[1]);
                int n = Integer.parseInt(w[2]);
                if (list instanceof android.widget.AbsListView) {
                    ((android.widget.AbsListView) list).setSelection(n);
                } else {
                    gesture(list, list.getWidth() / 2, list.getHeight() / 2, -n * ((ViewGroup) list).getChildAt(0).getWidth(), 0);
                }
                break;
            }
            case "swipe": { // a finger swipes row n of a list to the left
                AdapterView<?> list = (AdapterView<?>) find(w[1]);
                View row = list.getChildAt(Integer.parseInt(w[2]) - list.getFirstVisiblePosition());
                gesture(list, list.getWidth() * 3 / 4, row.getTop() + row.getHeight() / 2, -list.getWidth() / 2, 0);
                break;
            }
            case "drag": { // a finger drags from the middle of a view by dx, dy pixels
                String[] d = line.split("\\s+");
                View view = find(d[1]);
                gesture(view, view.getWidth() / 2, view.getHeight() / 2, Integer.parseInt(d[2]), Integer.parseInt(d[3]));
                break;
            }
            case "zoom": { // two fingers on a view's middle (the map) spread apart (in) or pinch together (out)
                View map = find(w[1]);
                float x = map.getWidth() / 2f, y = map.getHeight() / 2f, from = 50, to = w[2].equals("in") ? 100 : 25;
                long t = android.os.SystemClock.uptimeMillis();
                touch(map, t, android.view.MotionEvent.ACTION_DOWN, x - from, y);
                touch(map, t, android.view.MotionEvent.ACTION_POINTER_DOWN | 1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - from, y, x + from, y);
                touch(map, t, android.view.MotionEvent.ACTION_MOVE, x - to, y, x + to, y);
                touch(map, t, android.view.MotionEvent.ACTION_POINTER_UP | 1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - to, y, x + to, y);
                touch(map, t, android.view.MotionEvent.ACTION_UP, x - to, y);
                break;
            }
            case "photo": { // the camera's picture written where the app asked, or the gallery's picked file
                java.io.File picture = new java.io.File(line.substring(6).trim());
                Intent answer = null;
                if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())) {
                    android.net.Uri out = asked.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
                    java.nio.file.Files.copy(picture.toPath(), java.nio.file.Paths.get(out.getPath()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } else {
                    answer = new Intent().setData(android.net.Uri.fromFile(picture));
                }
                shadowOf(top()).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, answer);
                asked = null;
                break;
            }
            case "network": { // the phone's mobile and wifi networks go down or come up
                boolean on = w[1].equals("on");
                android.net.ConnectivityManager manager = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
                if (!on) {
                    shadowOf(manager).setActiveNetworkInfo(null);
                }
                for (int type : new int[] {android.net.ConnectivityManager.TYPE_MOBILE, android.net.ConnectivityManager.TYPE_WIFI}) {
                    shadowOf(manager).setNetworkInfo(type, org.robolectric.shadows.ShadowNetworkInfo.newInstance(on ? android.net.NetworkInfo.DetailedState.CONNECTED
                            : android.net.NetworkInfo.DetailedState.DISCONNECTED, type, 0, on, on));
                }
                if (on) {
                    shadowOf(manager).setActiveNetworkInfo(manager.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI));
                }
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            }
            case "back":
                press(topWindow(), android.view.KeyEvent.KEYCODE_BACK);
                break;
            case "camera": { // the phone's camera sees a QR code of the text: one preview frame (NV21), the code on white
                android.hardware.Camera camera = org.robolectric.util.ReflectionHelpers.getField(com.velvolin.evlib.scanner.CameraManager.get(), "camera");
                android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
                com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(line.substring(7).trim(), com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
                byte[] frame = new byte[size.width * size.height * 3 / 2];
                java.util.Arrays.fill(frame, (byte) 128);
                for (int i = 0; i < size.width * size.height; i++) {
                    int x = i % size.width - 20, y = i / size.width - 20;
                    frame[i] = x >= 0 && y >= 0 && x < 200 && y < 200 && code.get(x, y) ? 0 : (byte) 255;
                }
                shadowOf(camera).invokePreviewCallback(frame);
                break;
            }
            case "push": { // the push service hands the app a payload, as it does for the app's client id
                Intent push = new Intent("com.igexin.sdk.action.PUSH").setPackage(RuntimeEnvironment.getApplication().getPackageName());
                RuntimeEnvironment.getApplication().sendBroadcast(push.putExtra("action", 10001).putExtra("payload", line.substring(5).trim().getBytes("UTF-8")));
                break;
            }
            case "wait":
                settle(Long.parseLong(w[1]));
                break;
            case "screen":
                break;
            case "shot": {
                View v = topWindow();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
                v.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(line.substring(5).trim())) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved " + line.substring(5).trim());
                break;
            }
            case "open": {
                String[] parts = line.split("\\s+");
                String name = parts[1].contains(".") ? parts[1] : "com.velvolin.evlib.activity." + parts[1];
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
                for (int i = 2; i < parts.length; i++) {
                    String[] kv = parts[i].split("=", 2);
                    String value = kv.length > 1 ? kv[1] : "";
                    if (value.startsWith("new:")) { // a new instance of a Serializable class, e.g. new:com.velvolin.evlib.model.PinHolder
                        intent.putExtra(kv[0], (java.io.Serializable) Class.forName(value.substring(4)).getDeclaredConstructor().newInstance());
                    } else {
                        intent.putExtra(kv[0], value);
                    }
                }
                launch(intent, -1);
                break;
            }
            default:
                System.out.println("! unknown command");
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) throws Exception {
        if (!stack.isEmpty()) {
            top().getWindow().getDecorView().clearFocus();
            stack.get(stack.size() - 1).controller.pause();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(new Entry(controller, requestCode));
        controller.setup();
        createSurfaces(controller.get().getWindow().getDecorView());
    }

    /** The phone makes the surfaces of a shown screen's surface views (a camera preview draws on one). */
    private static void createSurfaces(View view) {
        if (view instanceof android.view.SurfaceView) {
            for (android.view.SurfaceHolder.Callback callback : shadowOf((android.view.SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(((android.view.SurfaceView) view).getHolder());
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            createSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Lets timers and network replies run for ms of clock and real time, and does the host's part after each step. */
    private void settle(long ms) throws Exception {
        long steps = Math.max(1, ms / 50);
        for (long i = 0; i < steps; i++) {
            idle(50);
            Thread.sleep(50);
            host();
        }
    }

    /** The phone's clock runs ms on (timers and posted work run) and tells each new minute. */
    private static void idle(long ms) {
        long minute = android.os.SystemClock.elapsedRealtime() / 60000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        if (android.os.SystemClock.elapsedRealtime() / 60000 != minute) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        }
    }

    private void host() throws Exception {
        if (stack.isEmpty()) {
            return;
        }
        download();
        ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
        if (started != null && started.intent.getComponent() != null) {
            launch(started.intent, started.requestCode);
        } else if (started != null && android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(started.intent.getAction())) {
            // the system's "turn Bluetooth on?" prompt, answered yes
            shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            shadowOf(top()).callOnActivityResult(started.requestCode, Activity.RESULT_OK, null);
        } else if (started != null) { // another app's screen: the phone opens it
            asked = started;
            System.out.println("  (the phone opens " + started.intent.getAction() + " " + started.intent.getDataString()
                    + (started.intent.getType() == null ? "" : " " + started.intent.getType()) + ")");
        }
        if (org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid())) {
            System.out.println("(the app ended its process)");
            System.exit(0);
        }
        for (int i = stack.size() - 2; i >= 0; i--) { // a screen that finished under the top one goes too
            if (finished(stack.get(i))) {
                stack.remove(i).controller.stop().destroy();
            }
        }
        Entry entry = stack.get(stack.size() - 1);
        if (finished(entry)) {
            ShadowActivity shadow = shadowOf(entry.controller.get());
            entry.controller.pause().stop().destroy();
            stack.remove(stack.size() - 1);
            if (stack.isEmpty()) {
                System.out.println("(the app closed its last screen)");
                System.exit(0);
            }
            Entry below = stack.get(stack.size() - 1);
            if (entry.requestCode >= 0) {
                shadowOf(below.controller.get()).callOnActivityResult(entry.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            below.controller.restart().resume();
        }
        // the activity manager knows the top screen of the app's task
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = top().getComponentName();
        shadowOf((android.app.ActivityManager) top().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
    }

    /** The phone's download manager: fetches each download that the app enqueued, keeps the file and tells the app. */
    private void download() throws Exception {
        long last = org.robolectric.util.ReflectionHelpers.getStaticField(org.robolectric.shadows.ShadowDownloadManager.class, "queueCounter");
        android.app.DownloadManager manager = (android.app.DownloadManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        for (long id = downloadsDone + 1; id <= last; id++) {
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
            java.io.File file = request.getDestination() != null ? new java.io.File(request.getDestination().getPath())
                    : new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "download-" + id);
            file.getParentFile().mkdirs();
            try (java.io.InputStream in = new java.net.URL(request.getUri().toString()).openStream()) {
                java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                request.setTotalSize(file.length());
                request.setBytesSoFar(file.length());
                request.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
                downloadedFiles.put(id, file.getAbsolutePath());
            } catch (java.io.IOException e) {
                request.setStatus(android.app.DownloadManager.STATUS_FAILED);
            }
            System.out.println("  (download " + id + " of " + request.getUri() + ": " + (request.getStatus() == android.app.DownloadManager.STATUS_SUCCESSFUL ? file.length() + " bytes" : "failed") + ")");
            downloadsDone = id;
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }

    /** The downloads provider's part that the app reads: a finished download's file path. */
    private class DownloadsProvider extends android.content.ContentProvider {
        public boolean onCreate() { return true; }
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {android.provider.MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[] {downloadedFiles.get(android.content.ContentUris.parseId(uri))});
            return cursor;
        }
        public String getType(android.net.Uri uri) { return null; }
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The phone's media store: it scans a file that the app hands the camera and names it by its file address. */
    public static void mediaStore() {
        android.content.ContentProvider media = new android.content.ContentProvider() {
            public boolean onCreate() { return true; }
            public android.os.Bundle call(String authority, String method, String arg, android.os.Bundle extras) {
                android.os.Bundle out = new android.os.Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
                return out;
            }
            public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(android.net.Uri u) { return null; }
            public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
            public int delete(android.net.Uri u, String s, String[] a) { return 0; }
            public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
        };
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = "media";
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", media);
    }

    /** A finger drags across a view, from (x, y) in it by (dx, dy), a frame each step, and rests before it lifts (no fling). */
    private static void gesture(View view, float x, float y, float dx, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        touch(view, t, android.view.MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            idle(16);
            touch(view, t, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        }
        idle(200);
        touch(view, t, android.view.MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, t, android.view.MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** One touch event at points (x, y, ...) of the view, sent to the root of its window. */
    private static void touch(View view, long downTime, int action, float... xy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        android.view.MotionEvent.PointerProperties[] pointers = new android.view.MotionEvent.PointerProperties[xy.length / 2];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < pointers.length; i++) {
            pointers[i] = new android.view.MotionEvent.PointerProperties();
            pointers[i].id = i;
            pointers[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = at[0] + xy[2 * i];
            coords[i].y = at[1] + xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        android.view.MotionEvent event = android.view.MotionEvent.obtain(downTime, android.os.SystemClock.uptimeMillis(), action,
                pointers.length, pointers, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** The notifications that the app has posted. */
    private static List<android.app.Notification> posted() {
        return shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** A posted notification with this title. */
    private static android.app.Notification notification(String title) {
        for (android.app.Notification n : posted()) {
            if (title.equals(String.valueOf(shadowOf(n).getContentTitle()))) {
                return n;
            }
        }
        return null;
    }

    /** The host reads the activity's own finish flag: an app may override isFinishing(). */
    private static boolean finished(Entry entry) {
        return (Boolean) org.robolectric.util.ReflectionHelpers.getField(entry.controller.get(), "mFinished");
    }

    private Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    /** The top activity's windows: its dialogs and popups, newest first, then its own. */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field field = global.getDeclaredField("mViews");
        field.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) field.get(instance));
        View decor = top().getWindow().getDecorView();
        List<View> result = new ArrayList<>();
        for (int i = 0; i < roots.size(); i++) {
            if (roots.get(i) != decor && roots.get(i).isShown() && activityOf(roots.get(i).getContext()) == top()) {
                result.add(0, roots.get(i));
            }
        }
        result.add(decor);
        return result;
    }

    /** The activity a window's context belongs to (a finished screen's leftover dialogs are not shown). */
    private static Activity activityOf(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private View topWindow() throws Exception {
        return windows().get(0);
    }

    private View find(String key) throws Exception {
        for (View root : windows()) {
            View found = find(root, key);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no view " + key);
    }

    private View find(View view, String key) {
        if (!view.isShown()) {
            return null;
        }
        if (key.equals(idName(view)) || key.equals(String.valueOf(view.getContentDescription())) || key.equals(pictureName(view))
                || (view instanceof TextView && key.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The input itself, or the first input inside a custom input view named by its id. */
    private static View edit(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = edit(((ViewGroup) view).getChildAt(i));
            if (found instanceof EditText) {
                return found;
            }
        }
        return view;
    }

    /** A key pressed and released on a view. */
    private static void press(View view, int keyCode) {
        view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode));
    }

    /** How many characters a field shows, in its own text or in its cells (the PIN grid's). */
    private static int shownLength(View view) {
        int n = view instanceof TextView ? ((TextView) view).length() : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shownLength(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    /** A text found by its words is tapped through the nearest clickable view that holds it, or the list row that does. */
    private static View clickable(View view) {
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View && !(v instanceof AdapterView) && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v.isClickable() || v.getParent() instanceof AdapterView ? v : view;
    }

    private void print() throws Exception {
        List<View> windows = windows();
        System.out.println("== " + top().getClass().getSimpleName() + (windows.size() > 1 ? " (+" + (windows.size() - 1) + " window)" : ""));
        for (View root : windows) {
            StringBuilder out = new StringBuilder();
            print(root, out);
            System.out.print(out);
            if (root != windows.get(windows.size() - 1)) {
                System.out.println("  ----");
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            View v = toasts.get(toastsSeen).getView();
            System.out.println("  toast: " + (v == null ? org.robolectric.util.ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text") : texts(v)));
        }
        for (android.app.Notification n : posted()) {
            if (notificationsSeen.add(n)) {
                System.out.println("  notification: " + shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
            }
        }
    }

    private void print(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String s = text.getText().toString().replace('\n', ' ');
            if (s.isEmpty() && view instanceof EditText && text.getHint() != null) {
                s = "(" + text.getHint() + ")";
            }
            if (!s.isEmpty() || id != null) {
                out.append("  ").append(id == null ? "" : "[" + id + "] ").append(s)
                        .append(view instanceof android.widget.Checkable && ((android.widget.Checkable) view).isChecked() ? " (checked)" : "").append('\n');
            }
        } else if (view instanceof android.webkit.WebView) { // the page it shows: the address it last loaded
            out.append("  ").append(id == null ? "" : "[" + id + "] ").append(shadowOf((android.webkit.WebView) view).getLastLoadedUrl()).append('\n');
        } else if (view.getContentDescription() != null && view.isClickable()) {
            out.append("  {").append(view.getContentDescription()).append("}\n");
        } else if (view.isClickable() && pictureName(view) != null) {
            out.append("  {").append(pictureName(view)).append("}\n");
        } else if (id != null && (view.isClickable() || view instanceof AdapterView)) {
            out.append("  [").append(id).append("] <").append(view.getClass().getSimpleName())
                    .append(view instanceof AdapterView ? " " + ((AdapterView<?>) view).getCount() + " rows" : "").append(">\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), out);
            }
        }
    }

    private String texts(View view) {
        StringBuilder out = new StringBuilder();
        print(view, out);
        return out.toString().trim().replace('\n', ' ');
    }

    /** A tappable image on screen with no id or description (a swipe menu's button) is known by its picture's name. */
    private static String pictureName(View view) {
        if (!(view instanceof android.widget.ImageView) || view.getId() != View.NO_ID || view.getContentDescription() != null
                || ((android.widget.ImageView) view).getDrawable() == null || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        int picture = shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId();
        return picture > 0 ? view.getResources().getResourceEntryName(picture) : null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
