/*
 * Runs the feedback screen. The user types a suggestion, and submitting posts it to the feedback
 * endpoint through a shared Volley queue, together with the stored username, the token id and the
 * order id taken from the launching intent. While the text box holds any text, both the on-screen
 * back layout and the hardware back key open a confirm dialog instead of leaving. The response and
 * error listeners are built with this activity. It exposes package-visible postMessage and
 * dismissDialog so code outside the class can close the loading box and queue a toast.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomDialog;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 我要建议
 * 
 */
public class Advice extends BaseActivity implements View.OnClickListener{

	LinearLayout backLayout;//返回键
	EditText contentEdit;//建议内容框
	TextView numberText;//字数统计
	Button submitButton;//提交建议按钮
	LoadingDialog progressDialog;//进度框
	
	/**
	 * Read from the launching intent and may be null; submitFeedback then sends an empty string.
	 */
	private String orderId;
	//提交建议
	private RequestQueue requestQueue;
	/**
	 * Obtained with the application context; only its request queue is used here.
	 */
	private PrimaryRequestQueue requestManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_advice);
		
		Intent intent=getIntent();
		orderId=intent.getStringExtra(RequestParam.ORDERID.getValue());
		requestManager = PrimaryRequestQueue.getInstance(getApplicationContext());
		requestQueue = requestManager.getRequestQueue();
		// Runs after setContentView, because findViewById needs the layout in place.
		initViews();
	}
	
	private void initViews(){
		backLayout=(LinearLayout) findViewById(R.id.ll_back);
		contentEdit=(EditText) findViewById(R.id.et_text);
		numberText=(TextView) findViewById(R.id.tv_number);
		submitButton=(Button) findViewById(R.id.btn_submit);
		View serviceNumberView = (View) findViewById(R.id.service_number_view);
		serviceNumberView.setOnClickListener(new AdviceClickListener(Advice.this));
		backLayout.setOnClickListener(this);
		contentEdit.addTextChangedListener(new AdviceTextWatcher(Advice.this));
		submitButton.setOnClickListener(this);
	}

	/**
	 * @Description: 按钮点击事件
	 */
	@Override
	public void onClick(View v){
		switch (v.getId()){
			case R.id.ll_back:
				// Empty text leaves through onBackPressed, which checks the length again and so
				// falls through to the default back behaviour.
				if (contentEdit.getText().length() > 0){
					showExitConfirmDialog();
				}else{
					// 退出当前界面
					onBackPressed();
				}
				break;
			case R.id.btn_submit:  //点击提交
				// 调用接口提交建议
				submitFeedback();
				break;
		}
	}
	/**
	 * 物理返回按钮
	 */
	@Override
	public void onBackPressed(){
		// The null check covers a back press that arrives before the views are bound.
		if (contentEdit != null && contentEdit.getText().length() > 0){
			showExitConfirmDialog();
		}else{
			super.onBackPressed();
		}
	}
	
	/**
	 * Posting through backLayout's message queue makes the toast runnable run on the UI thread,
	 * whichever thread calls this; only the message is passed on.
	 */
	final void postMessage(final int resId, final String message){
		backLayout.post(new AdviceToastRunnable(Advice.this,message));
	}
	
	/**
	 * Cancels only a box that is still showing, so calling this twice is harmless.
	 */
	final void dismissDialog(){
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.cancel();
		}
	}
	
	/**
	 * Each call creates a new box and overwrites the field, which is why submitFeedback dismisses
	 * the old one first.
	 */
	private void showProgressDialog() {
		progressDialog = LoadingDialog.showLoading(this);
		progressDialog.setTitle("提交中...");
		progressDialog.show();
	}
	/**
	 * 提交建议
	 */
	protected void submitFeedback() {
		
		// 获取帐号
		String username = ConfigPrefs.getString("username");
		String tokenId = ConfigPrefs.getString("tokenid");
		
		// 接口url
		String url = AppConfig.apiBaseUrl + "feedback.htm";
		
		// body参数
		Map<String, String> params = new HashMap<String, String>();
		// Null preferences become empty strings, so no parameter value is ever null.
		params.put(RequestParam.USERNAME.getValue(), username == null ? "" : username);
		params.put(RequestParam.TOKENID.getValue(), tokenId == null ? "" : tokenId);
		// The trimmed text is sent as it is, even when empty; this method does no length check.
		params.put(RequestParam.REMARK.getValue(), contentEdit.getText().toString().trim());		
		params.put(RequestParam.ORDERID.getValue(), TextUtils.isEmpty(orderId)? "" : orderId);
		//发送请求前关掉loading
		dismissDialog();
		showProgressDialog();
		NormalPostRequest request = new NormalPostRequest(Advice.this, url, 
				new AdviceResponseListener(Advice.this), new AdviceErrorListener(Advice.this), params);
		requestQueue.add(request);
	}

	/**
	* @Description: 显示退出确认提示框
	*/
	private void showExitConfirmDialog() {
		LayoutInflater inflater = LayoutInflater.from(Advice.this);
		View v = inflater.inflate(R.layout.company_confirm_dialog, null);
		AlertDialog dialog = new CustomDialog(this, R.style.CustomTransparentDialog, v);
		// The dialog is not cancelable, so the user must tap confirm or cancel to close it.
		dialog.setCancelable(false);
		// 设置确定取消提示框
		TextView confirmTextView = (TextView) v.findViewById(R.id.tv_ok);
		TextView cancelTextView = (TextView) v.findViewById(R.id.tv_cancel);
		// 设置确认事件
		confirmTextView.setOnClickListener(new AdviceCloseListener(Advice.this));
		// 设置取消事件
		cancelTextView.setOnClickListener(new AdviceDialogCancelListener(Advice.this,dialog));
		
		dialog.show();
	}
	
	//拨打客服电话
		public void callOurServiceForHelp(View v){
			// Spaces are removed before building the tel URI, e.g. "123 456" becomes "123456".
			String  ourNumber=getResources().getString(R.string.our_service_number).replace(" ", ""); 
			Intent intent = new Intent();  
	        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
	        // itself.
	        intent.setAction(Intent.ACTION_DIAL);//系统自带的一个Action  
	        String myUri = "tel://"+ourNumber;  
	        Uri uri=Uri.parse(myUri);
	        intent.setData(uri);  
			startActivity(intent);
		}

}
