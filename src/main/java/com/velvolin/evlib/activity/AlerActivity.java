/*
 * Shows a full-screen prompt titled 提示 that turns the screen on and displays the text passed in
 * the alertactivity_extra_data_content extra. It offers a 重新登录 confirm button and a cancel button,
 * each handled by a listener class that is given this activity.
 */
package com.velvolin.evlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvolin.evlib.R;

public class AlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // FLAG_TURN_SCREEN_ON wakes the display when this window is shown.
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
		setContentView(R.layout.wholescreen_confirm_dialog);
		
		Intent intent = getIntent();
		String content=null;
		if(intent!=null)
			content = intent.getStringExtra("alertactivity_extra_data_content");
		
		TextView title = (TextView) findViewById(R.id.confirm_title);
		TextView cont = (TextView) findViewById(R.id.tv_content);
		title.setText("提示");
		// A missing or empty extra leaves the layout's default text in place.
		if(!TextUtils.isEmpty(content))
			cont.setText(content);
		
		//设置确定取消提示框
		TextView confirmTextView = (TextView) findViewById(R.id.tv_ok);
		confirmTextView.setText("重新登录");
		//设置确认事件
		confirmTextView.setOnClickListener(new AlertConfirmListener(AlerActivity.this));
		//设置取消事件
		findViewById(R.id.tv_cancel).setOnClickListener(new AlertCloseListener(AlerActivity.this));
	}
}
