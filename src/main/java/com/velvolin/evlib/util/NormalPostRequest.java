/*
 * A Volley POST request that adds common fields (app version, device type, OS level, client id,
 * token) to the caller's map. It signs that map when Volley asks for the body and parses the reply
 * as a JSONObject. On delivery it checks the status field: for two codes it cancels both shared
 * queues, closes the loading dialog and broadcasts the server message instead of notifying the
 * listener. Once renewalAllowed is cleared, later deliveries on this object are dropped. Errors
 * are logged, then handed to Volley's error listener.
 */
package com.velvolin.evlib.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.storage.SystemSettings;

import net.sourceforge.simcpux.StringEncoder;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带公共参数的POST请求，响应解析为JSONObject
 */
public class NormalPostRequest extends Request<JSONObject> {

    private final String TAG = NormalPostRequest.class.getSimpleName();
    /* 主请求队列管理 */
    private PrimaryRequestQueue queueManager;
    /* volley 网络请求队列 */
    private RequestQueue requestQueue;
    /* 第二请求队列管理 */
    private SecondaryRequestQueue secondaryManager;
    /* volley 网络请求队列 */
    private RequestQueue secondaryQueue;

    private Response.Listener<JSONObject> responseListener;
    /* 请求参数 */
    private Map params;
    /* 上下文对象 */
    private Context context;
    /* 响应处理标志，初始化接口返回强制续期标志时置为false */
    private boolean renewalAllowed = true;

    /**
     * Changes the caller's map in place: the common fields overwrite any entries with the same
     * name, and the map becomes this request's parameter store.
     */
    public NormalPostRequest(Context context, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params){
        super(Method.POST, url, errorListener);

        queueManager = PrimaryRequestQueue.getInstance(context);
        requestQueue = queueManager.getRequestQueue();

        secondaryManager = SecondaryRequestQueue.getInstance(context);
        secondaryQueue = secondaryManager.getRequestQueue();

        //设置超时时间
        setRetryPolicy(new DefaultRetryPolicy(15000,0,1.0f));

        // version may be null when the lookup fails and is stored as is, while client id and token
        // fall back to empty strings.
        String version = new AppVersionProvider().getVersionName(context.getApplicationContext());

        params.put(RequestParam.VERSION.getValue(), version);
        params.put(RequestParam.PHONETYPE.getValue(), "A");
        int osVersion = Build.VERSION.SDK_INT;
        params.put(RequestParam.OS_VERSION.getValue(), osVersion+"");
        //用户id
        String clientId = SystemSettings.getClientId(context);
        if(clientId == null) clientId = "";
        params.put(RequestParam.CLIENTID.getValue(), clientId);
        //token
        String tokenId = ConfigPrefs.getString(RequestParam.TOKENID.getValue());
        if(tokenId == null) tokenId = "";
        params.put(RequestParam.TOKENID.getValue(), tokenId);
        //密码和PIN以utf-8转换后再提交
        Set<String> keys = params.keySet();
        // Only the values of existing password and PIN keys are replaced, so the key set being
        // iterated keeps its size.
        for(String key : keys){
            if(RequestParam.PASSWORD.getValue().equals(key) || RequestParam.PIN.getValue().equals(key)){
                String encoded = StringEncoder.encode(params.get(key), "utf-8");
                params.put(key,encoded);
            }
        }

        this.responseListener = listener;
        this.params = params;
        this.context = context;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body with the charset from the response headers, or HttpHeaderParser's
            // default when there is none, and keeps the cache headers. A bad charset or non-JSON
            // text becomes a ParseError for the error listener.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        Log.i(TAG, TAG+" NormalPostRequest request url= "+getUrl()+" response"+response);
        // The flag is checked on entry; when it is false the method returns without logging or
        // notifying anyone.
        if(renewalAllowed){
            //获取URL
            String url = getUrl();
            try {
                String responseCode = response.getString(RequestParam.STATUS.getValue());
                //如果是初始化接口，且后台返回续期强制标志为续期强制
                if(url.contains("appinit.htm") && responseCode.equals("111111")){
                    //data
                    JSONObject data = response.getJSONObject(RequestParam.DATA.getValue());
                    // A missing data object or renewalCoerce field throws; the catch leaves the
                    // flag as it was and processing continues.
                    String renewalCoerce = data.getString("renewalCoerce");
                    // Only the string "1" clears the flag. The current response is still handled;
                    // only later deliveries on this object are dropped.
                    if("1".equals(renewalCoerce)){
                        renewalAllowed = false;
                    }else{
                        renewalAllowed = true;
                    }
                }else{
                    renewalAllowed = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after getParams, so the map logged is the signed one it stored.
            logParams(params);
        }else{
            return;
        }

        try {
            String responseCode = response.getString(RequestParam.STATUS.getValue());
            // For status 200140 or 200004 the listener is never called. Both queues are cancelled,
            // the dialog is closed, and a broadcast is sent only when msg is non-empty.
            if(("200140".equals(responseCode) || "200004".equals(responseCode))){
                //取消主请求队列中的请求
                cancelMainRequests();
                //取消第二请求队列中的请求
                cancelSecondaryRequests();
                //dismiss loading view
                LoadingDialog.dismissLoading();

                // optString gives an empty string when msg is absent, which suppresses the
                // broadcast.
                String msg = response.optString("msg");
                if(!TextUtils.isEmpty(msg)){

                    // The intent carries the message under "content" and an empty "uuid".
                    Intent intent = new Intent("com.velvolin.evlib.loginout");
                    intent.putExtra("content",msg);
                    intent.putExtra("uuid", "");
                    context.sendBroadcast(intent);
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for any other status, and also when the status field is missing.
        responseListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Logs the url and the error before the default delivery to the error listener.
        Log.i(TAG, TAG+" deliverError error = "+getUrl() +" error"+ error.toString());
        super.deliverError(error);
    }

    /**
     * 取消主请求队列中的全部请求并关闭加载框
     */
    private void cancelMainRequests() {
        // RequestFinishedListener accepts every request, so this cancels the whole primary queue,
        // including this request.
        requestQueue.cancelAll(new RequestFinishedListener(this));
    }

    private void cancelSecondaryRequests(){
        // Cancels the secondary-queue requests that SecondaryRequestFilter accepts.
        secondaryQueue.cancelAll(new SecondaryRequestFilter(this));
    }


    @Override
    protected Map<String, String> getParams() {
        // Volley calls this while building the body. The field is replaced by ParamSigner's
        // result, which deliverResponse later logs.
        params = ParamSigner.sign(params);
        return params;
    }

    public void logParams(final Map<String, String> params){
        if(params != null){
            // Builds one line: the url, then " (key:value)" for each entry, skipping secret keys
            // and any value longer than 512 characters.
            String param = this.getUrl();
            for(String key : params.keySet()){
                //密码、PIN和token不写入日志
                if(RequestParam.PASSWORD.getValue().equals(key) || RequestParam.PIN.getValue().equals(key)
                        || RequestParam.TOKENID.getValue().equals(key)
                        || "oldpwd".equals(key) || "newpwd".equals(key) || "oldpin".equals(key)){
                    continue;
                }
                String paramValue = params.get(key);
                //如果参数超过512个字符，不再记录
                if(paramValue instanceof String){
                    String value = params.get(key);
                    if(value != null && value.length() > 512){
                        continue;
                    }
                }
                param += " (" + key + ":" + params.get(key) + ")";
            }
            Log.i(TAG, TAG+" NormalPostRequest request param :"+param);

        }
    }

}
