/*
 * Posts a username and PIN to the setpin.htm endpoint. The username and token come from intent
 * extras, the PIN from the InputPinNumber field, and the request goes on the shared Volley queue
 * from PrimaryRequestQueue. A loading dialog is shown before the request is queued;
 * PinRequestCallback and PinErrorListener receive this activity and can close it through
 * dismissLoading. Pressing back clears the stored session after the default back handling.
 */
package com.velvolin.evlib.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.InputPinNumber;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.util.SessionHelper;

import java.util.HashMap;
import java.util.Map;

public class SetPin extends BaseActivity implements View.OnClickListener {

	private InputPinNumber pinInput;
	private String username;
	String tokenId;

	Button loginButton; // 登陆按钮
	LoadingDialog loadingDialog; // 加载对话框
	private PrimaryRequestQueue requestManager;
	private com.android.volley.RequestQueue requestQueue;

	/**
	 * Built with this activity so that handler messages can act on it.
	 */
	Handler handler = new SetPinHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_pin);

		requestManager = PrimaryRequestQueue.getInstance(getApplicationContext());
		requestQueue = requestManager.getRequestQueue();

		// Extras are keyed by RequestParam values and stay null when missing; login rejects a null
		// or empty username.
		if (getIntent() != null) {
			username = getIntent().getStringExtra(RequestParam.USERNAME.getValue());
			tokenId = getIntent().getStringExtra(RequestParam.TOKENID.getValue());
		}
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		pinInput = (InputPinNumber) findViewById(R.id.setpin_phone_number);
		loginButton = (Button) findViewById(R.id.setpin_btn_login);
		
		pinInput.setInputVerifyListener(new PinButtonStateListener(this));

		loginButton.setOnClickListener(this);

	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setpin_btn_login:
			login(username, pinInput.getText().toString().trim());
			break;
		default:
			break;
		}
	}
	
	private void showLoading(String message) {
		loadingDialog = LoadingDialog.showLoading(this);
		loadingDialog.setMessage(message);
		loadingDialog.show();
	}

	/**
	 * Package-visible so the request callbacks can call it; the null and isShowing checks make a
	 * second call do nothing.
	 */
	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	protected void login(String username, String pin) {

		String requestUrl = AppConfig.apiBaseUrl + "setpin.htm";
		// An empty username shows a toast and sends no request, so no loading dialog is left open.
		if (TextUtils.isEmpty(username)) {
			ToastHelper.getInstance().show(this,
					0, "用户名错误",
					0);
		} else {

			showLoading("设置车辆启动码中");
			Map<String, String> params = new HashMap<String, String>();
			params.put(RequestParam.USERNAME.getValue(), username);
			params.put(RequestParam.PIN.getValue(), pin);
			NormalPostRequest postRequest = new NormalPostRequest(this, requestUrl,
					new PinRequestCallback(this, username), new PinErrorListener(this), params);
			requestQueue.add(postRequest);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The session is cleared after the default back handling runs.
		super.onBackPressed();
		SessionHelper.clearSession(getApplicationContext(), ConfigPrefs.getPrefs());
	}

}
