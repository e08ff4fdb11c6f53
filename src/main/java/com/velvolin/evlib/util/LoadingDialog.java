/*
 * A modal loading dialog kept as one static instance. showLoading replaces any visible dialog with
 * a new non-cancelable one, setMessage writes into the shared message view, and dismissLoading
 * cancels the dialog and clears both statics. The loading image's frame animation starts on window
 * focus changes. dismiss and cancel log exceptions instead of throwing them.
 */
package com.velvolin.evlib.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvolin.evlib.R;

public class LoadingDialog extends Dialog{

	/**当前显示的loading单例对象**/
	private static LoadingDialog instance = null;
	/**
	 * Static so that setMessage on any object writes into the current instance's text view; it is
	 * cleared together with instance.
	 */
	private static TextView messageView;
	private AnimationDrawable frameAnimation;
	private Animation rotateAnimation;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		// Spins one full turn about the view's centre every 500 ms at constant speed, restarting
		// forever.
		rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(500);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setFillBefore(true);
	}

	public static void dismissLoading(){
		// Acts only while the dialog is showing; it nulls instance, so a second call returns at
		// once.
		if(instance != null && instance.isShowing()){
			instance.cancel();

			instance = null;
			messageView = null;
		}
	}

	/**创建loading单例对象**/
	public static LoadingDialog showLoading(Context context){
		// A visible predecessor is dismissed before the reference is replaced. The new dialog is
		// returned without being shown, so the caller must call show().
		if(instance != null && instance.isShowing()){
			instance.dismiss();
		}
		instance = new LoadingDialog(context,R.style.CustomProgressDialog);
		instance.setCanceledOnTouchOutside(false);
		instance.setCancelable(false);
		instance.setContentView(R.layout.custom_progress);
		// Gravity is written into the window's attribute object to centre the dialog on screen.
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		messageView = (TextView) instance.findViewById(R.id.textview_loading);
		return instance;
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void cancel() {
		try {
			super.cancel();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			dismissLoading();
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus){

		// Runs on every focus change, gained or lost, and starts the drawable of the current
		// instance's image view. The cast requires that image to be an AnimationDrawable.
		if(instance != null) {
			ImageView imageView = (ImageView) instance.findViewById(R.id.imageview_loading);
			frameAnimation = (AnimationDrawable) imageView.getDrawable(); // 获取AnimationDrawable对象
			frameAnimation.start();
		}
	}

	public void setMessage(CharSequence message){
		// Null messages are ignored, and so is any call before showLoading or after
		// dismissLoading, when messageView is null.
		if(message != null && messageView != null){
			messageView.setText(message);
		}
	}
}
