/*
 * Lets the user edit one job string stored in ConfigPrefs under "myJob". initViews loads the
 * stored value, or an empty string when none exists, into the input with the caret at its end, and
 * routes the back, finish and clear views to onClick. Finish trims the text, saves it and returns
 * it as a "myJob" extra with RESULT_OK. Back compares the stored value with the trimmed input and,
 * when they differ, shows a confirm dialog instead of leaving.
 */
package com.velvolin.evlib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomDialog;

/**
 * 我的职业修改界面
 * 
 */
public class MyJob extends BaseActivity implements View.OnClickListener {

	private LinearLayout backLayout;// 返回按钮
	LinearLayout finishLayout;// 完成按钮
	EditText contentInput;// 输入职业
	TextView finishText;// 完成
	ImageView clearButton;// 清空按钮

	private String savedContent;// 已有数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_job);
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		finishLayout = (LinearLayout) findViewById(R.id.ll_finish);
		contentInput = (EditText) findViewById(R.id.et_content);
		finishText = (TextView) findViewById(R.id.tv_finish);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		clearButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		finishLayout.setOnClickListener(this);
		// Finish starts disabled; nothing in this class enables it again, so only the watcher
		// added below, which is given this activity, can.
		finishLayout.setEnabled(false);
		// A missing preference becomes "", so the setSelection and equals calls further on always
		// get a string.
		savedContent = ConfigPrefs.getString("myJob") == null ? ""
				: ConfigPrefs.getString("myJob");
		contentInput.setText(savedContent);
		try {
			// Places the caret after the restored text, e.g. "Teacher" gives index 7; on any
			// failure it falls back to the start.
			contentInput.setSelection(savedContent.length());
		} catch (Exception e) {
			e.printStackTrace();
			contentInput.setSelection(0);
		}
		// The clear button is made visible only when the restored text has non-whitespace
		// characters.
		if (contentInput.getText().toString().trim().length() > 0)
			clearButton.setVisibility(View.VISIBLE);
		// The watcher is attached after setText, so restoring the saved value does not trigger it.
		contentInput.addTextChangedListener(new JobInputWatcher(this));
	}

	@Override
	public void onBackPressed() {
		// For example, saved "Nurse" and input " Nurse " trim to equal values, so the screen
		// closes without asking.
		if (savedContent != null
				&& !savedContent.equals(contentInput.getText().toString()
						.trim()))
			this.showConfirmDialog();
		else
			super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			this.onBackPressed();
			break;
		case R.id.ll_finish:
			Intent intent = new Intent();
			intent.putExtra("myJob", contentInput.getText().toString().trim());
			// The same trimmed value is both returned and stored, so reopening and going back
			// unchanged skips the dialog.
			ConfigPrefs.putString("myJob", contentInput.getText().toString()
					.trim());
			setResult(Activity.RESULT_OK, intent);
			this.finish();
			break;
		case R.id.iv_clear:
			contentInput.setText("");
			break;
		}
	}

	/**
	 * 显示自定义确认对话框
	 */
	private void showConfirmDialog() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.company_confirm_dialog, null);
		AlertDialog customDialog = new CustomDialog(this,
				R.style.CustomTransparentDialog, contentView);
		// Not cancelable, so only the ok and cancel views inside it can close it.
		customDialog.setCancelable(false);
		TextView okButton = (TextView) contentView.findViewById(R.id.tv_ok);
		TextView cancelButton = (TextView) contentView
				.findViewById(R.id.tv_cancel);
		okButton.setOnClickListener(new JobCloseListener(this));
		cancelButton.setOnClickListener(new JobDialogCancelListener(this,
				customDialog));
		customDialog.show();
	}
}
