/*
 * Shows messages in one reused custom Toast. The first call builds a white-text TextView on a
 * framed background, and later calls only change its text. Each show removes the pending cancel
 * task and posts a new one for 2000 ms later, so the toast disappears 2 seconds after the latest
 * message.
 */
package com.velvolin.evlib.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.velvolin.evlib.R;

/**
 * Toast工具类(单例)
 */
public class ToastUtil {
    private static ToastUtil instance = null;
    private Context context;
    Toast toast;
    /**
     * 用于取消Toast
     */
    private Handler handler = new Handler();

    /**
     * Kept in a field so removeCallbacks can find the exact task posted earlier.
     */
    private Runnable hideRunnable = new ToastCancelTask(this);

    private ToastUtil(Context context){
        this.context = context;
    }

    /**
     * Not synchronized; the first Context passed is kept for the life of the process and later
     * ones are ignored.
     */
    public static ToastUtil getInstance(Context context){
        if(instance == null)
            instance = new ToastUtil(context);
        return instance;
    }

    /**
     * 显示Toast
     * @param message Toast消息内容
     */
    public void showToast(String message){
        handler.removeCallbacks(hideRunnable);
        // Built once, then reused. LENGTH_LONG is only an upper bound, since the posted task
        // cancels the toast sooner.
        if(toast == null){
            toast = new Toast(context);
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.toast_frame);
            textView.setShadowLayer(2.75f,0.0f,0.0f,0xBB000000);
            textView.setTextColor(Color.WHITE);
            textView.setText(message);
            toast.setView(textView);
            toast.setDuration(Toast.LENGTH_LONG);
        }else{
            ((TextView)toast.getView()).setText(message);
        }
        toast.show();
        handler.postDelayed(hideRunnable, 2000);
    }
}
