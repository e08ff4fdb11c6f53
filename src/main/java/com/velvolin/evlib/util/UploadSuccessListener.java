/*
 * Turns an upload reply into a callback: status 000000 calls onSuccess with the server msg, and
 * any other status calls onFailure with that msg. A missing status or msg instead reports the
 * fixed construction message through the JSONException path. The callback is read from the
 * uploader at reply time and skipped when null.
 */
package com.velvolin.evlib.util;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 照片上传成功响应的处理
 */
class UploadSuccessListener implements Response.Listener<JSONObject> {

    final PhotoUploader outer;
    private final String message;

    UploadSuccessListener(PhotoUploader outer, String message){
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response){
        try {
            String responseCode = response.getString(RequestParam.STATUS.getValue());
            // msg is read before the status test, so a successful reply without msg still ends in
            // onFailure.
            String responseMessage = response.getString(RequestParam.MSG.getValue());
            if("000000".equals(responseCode)){
                if(outer.callback != null){
                    outer.callback.onSuccess(responseMessage);
                }
            }else{
                if(outer.callback != null){
                    outer.callback.onFailure(responseMessage);
                }
            }

        } catch (JSONException e) {
            if(outer.callback != null){
                outer.callback.onFailure(message);
            }
            e.printStackTrace();
        }
    }
}
