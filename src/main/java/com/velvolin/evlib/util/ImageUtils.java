package com.velvolin.evlib.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Picture helpers for the photo screens: whether external storage (the SD card) is mounted, the
 * rotation a photo needs (from its EXIF data or the media store), and scaling plus rotating a
 * bitmap. Each job answers to the several names the screens call it by.
 */
public class ImageUtils {

    /** Whether external storage is mounted and writable. */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasExternalStorage() {
        return isExternalStorageAvailable();
    }

    public static boolean hasSdCard() {
        return isExternalStorageAvailable();
    }

    public static boolean isSdCardAvailable() {
        return isExternalStorageAvailable();
    }

    /** Degrees (0, 90, 180 or 270) a photo file must be turned clockwise to stand upright. */
    public static int readImageDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getRotationDegree(String path) {
        return readImageDegree(path);
    }

    /**
     * Same as readImageDegree for a picked picture: a file Uri is read from its file, a content Uri
     * from the media store's orientation column (0 when the provider has none).
     */
    public static int readImageDegreeFromUri(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return readImageDegree(uri.getPath());
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
            return column >= 0 && cursor.moveToFirst() ? cursor.getInt(column) : 0;
        } finally {
            cursor.close();
        }
    }

    public static int getImageRotation(Uri uri, Context context) {
        return readImageDegreeFromUri(uri, context);
    }

    /** A new bitmap: the source scaled to width x height, then turned clockwise by degree. */
    public static Bitmap rotateAndScale(Bitmap source, int width, int height, int degree) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / source.getWidth(), (float) height / source.getHeight());
        matrix.postRotate(degree);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height, int degree) {
        return rotateAndScale(source, width, height, degree);
    }

    public static Bitmap scaleAndRotate(Bitmap source, int width, int height, int degree) {
        return rotateAndScale(source, width, height, degree);
    }
}
