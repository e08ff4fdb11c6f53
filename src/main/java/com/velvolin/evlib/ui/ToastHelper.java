package com.velvolin.evlib.ui;

import android.content.Context;
import android.widget.Toast;

import com.velvolin.evlib.R;

/**
 * Shows the app's toasts: fixed messages by code, or a given text.
 * Codes: 1000 network error, 404 request failed, 1001 press back again to exit,
 * 1002/1003 not logged in, 1004 the two entries differ.
 */
public class ToastHelper {

    private static ToastHelper instance;

    private ToastHelper() {
    }

    public static synchronized ToastHelper getInstance() {
        if (instance == null)
            instance = new ToastHelper();
        return instance;
    }

    /** Shows the fixed message of a code. */
    public void show(Context context, int code) {
        String text;
        switch (code) {
        case 404:
            text = "请求失败，请稍后重试";
            break;
        case 1001:
            text = "再按一次退出程序";
            break;
        case 1002:
        case 1003:
            text = "您还未登录，请先登录";
            break;
        case 1004:
            text = "两次输入不一致，请重新输入";
            break;
        default:
            text = context.getResources().getString(R.string.network_error_msg);
            break;
        }
        show(context, 0, text, 0);
    }

    /**
     * Shows a text. type: 1 a success message, 0 any other; duration: 0 or Toast.LENGTH_SHORT
     * short, Toast.LENGTH_LONG or a time in ms above two seconds long.
     */
    public void show(Context context, int type, Object message, int duration) {
        int length = (duration == Toast.LENGTH_LONG || duration > 2000) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, String.valueOf(message), length).show();
    }

    public void showToast(Context context, int code) {
        show(context, code);
    }

    public void showToast(Context context, int type, Object message, int duration) {
        show(context, type, message, duration);
    }

    public void showMessage(Context context, int code) {
        show(context, code);
    }

    public void showMessage(Context context, int type, Object message, int duration) {
        show(context, type, message, duration);
    }

    public void showNetworkError(Context context, int code) {
        show(context, code);
    }

    public void showError(Context context, int code) {
        show(context, code);
    }

    public void showRequestFailed(Context context, int code) {
        show(context, code);
    }

    public void showDefaultToast(Context context, int code) {
        show(context, code);
    }
}
