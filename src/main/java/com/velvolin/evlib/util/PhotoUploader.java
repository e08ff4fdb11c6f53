/*
 * Sends a bitmap to a server as a Base64 JPEG inside a NormalPostRequest on the primary queue,
 * along with username and flag fields. Results reach the caller through UploadCallback.
 * UploadSuccessListener maps the server status to success or failure, and UploadErrorListener
 * reports network errors. Those listeners read the callback field when the reply arrives, so
 * another upload call on the same object redirects earlier pending replies to the newer callback.
 */
package com.velvolin.evlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.android.volley.RequestQueue;
import com.velvolin.evlib.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 照片上传器
 */
public class PhotoUploader {
    private PrimaryRequestQueue queueManager;
    private RequestQueue requestQueue;

    UploadCallback callback;

    public interface UploadCallback{
        void onSuccess(String message);
        void onFailure(String message);
    }

    public void upload(Context context, Bitmap photo, String url, UploadCallback callback, final String username, final String flag){
        this.callback = callback;
        // network_error is also what the success listener reports when the reply lacks its
        // expected fields.
        String network_error = context.getResources().getString(R.string.network_error_msg);
        String upload_failed = context.getResources().getString(R.string.upload_photo_failed);
        ByteArrayOutputStream baos=new  ByteArrayOutputStream();
        // Quality 100 keeps full JPEG quality, so the payload grows with the image; the output
        // goes into the in-memory stream.
        photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray still works
        // afterwards.
        try {
            if(baos != null){
                baos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if(this.callback != null){
                this.callback.onFailure(upload_failed);
            }
            return;
        }
        byte[] b = baos.toByteArray();
        // An empty result, for example when compress wrote nothing, is reported as upload_failed
        // and no request is sent.
        if(b.length > 0){
            // Flags 0 is Base64.DEFAULT, which wraps the output with line breaks every 76
            // characters.
            String mIcon = Base64.encodeToString(b, 0, b.length,  0);

            queueManager = PrimaryRequestQueue.getInstance(context.getApplicationContext());
            requestQueue = queueManager.getRequestQueue();

            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("flag", flag);
            params.put("file", mIcon);

            // NormalPostRequest adds the common fields to this fresh map and signs it before
            // sending.
            NormalPostRequest request = new NormalPostRequest(context, url, new UploadSuccessListener(this, network_error), new UploadErrorListener(this, network_error), params);
            requestQueue.add(request);
        }else {
            if(callback != null){
                callback.onFailure(upload_failed);
            }
        }
    }
}
