/*
 * Shows the three-step progress of one deposit request. onCreate reads a DepositItem from the
 * "info" extra, and loadDeposit POSTs its order id with the stored user name and token to
 * depositItem.htm, using response and error listeners constructed with this activity. bindProgress
 * then fills the screen from depositInfo, and the status codes "0" to "4" choose the step labels,
 * the icons and whether the rejection reason is shown.
 */
package com.velvolin.evlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.model.DepositInfo;
import com.velvolin.evlib.model.DepositItem;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;

import java.util.HashMap;
import java.util.Map;

public class DepositProgress extends Activity {
	private com.android.volley.RequestQueue requestQueue;
	private PrimaryRequestQueue requestManager;
	private TextView orderIdText;
	private TextView progressText;
	private TextView step1Text;
	private TextView step2Text;
	private TextView step3Text;
	private TextView time1Text;
	private TextView time2Text;
	private TextView time3Text;
	private TextView amountText;
	private TextView nameText;
	private TextView bankNoText;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private TextView approveReasonText;
	private LinearLayout approveReasonLayout;
	private TextView bankNameText;
	/**
	 * bindProgress reads this without a null check, so it must be set before bindProgress runs.
	 */
	DepositInfo depositInfo;
	DepositItem depositItem = null;
	LoadingDialog loadingDialog;
	Handler handler = new DepositProgressHandler(this);
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deposit_progress);
		requestManager = PrimaryRequestQueue.getInstance(getApplicationContext());
		requestQueue = requestManager.getRequestQueue();
		// The "info" extra must be present, because loadDeposit calls getOrderId on it.
		depositItem = (DepositItem) getIntent().getSerializableExtra("info");
		initViews();
		loadDeposit();
	}

	private void initViews(){
		orderIdText = (TextView) findViewById(R.id.tv_orderid);
		progressText = (TextView) findViewById(R.id.tv_progress);
		step1Text = (TextView) findViewById(R.id.tv_tv_1);
		step2Text = (TextView) findViewById(R.id.tv_tv_2);
		step3Text = (TextView) findViewById(R.id.tv_tv_3);
		time1Text = (TextView) findViewById(R.id.tv_time_1);
		time2Text = (TextView) findViewById(R.id.tv_time_2);
		time3Text = (TextView) findViewById(R.id.tv_time_3);
		amountText = (TextView) findViewById(R.id.tv_amount);
		nameText = (TextView) findViewById(R.id.tv_name);
		bankNoText = (TextView) findViewById(R.id.tv_bank_no);
		image1 = (ImageView) findViewById(R.id.iv_img_1);
		image2 = (ImageView) findViewById(R.id.iv_img_2);
		image3 = (ImageView) findViewById(R.id.iv_img_3);
		approveReasonText = (TextView) findViewById(R.id.tv_approvereason);
		approveReasonLayout = (LinearLayout) findViewById(R.id.ll_approvereason);
		bankNameText = (TextView) findViewById(R.id.tv_bank_name);
	}

	final void  bindProgress(){
		orderIdText.setText(depositInfo.getOrderId());
		amountText.setText(depositInfo.getAmount());
		nameText.setText(depositInfo.getAccountName());
		bankNoText.setText(depositInfo.getBankNo());
		// A null or empty bank name, and likewise each null or empty time below, is shown as an
		// empty string rather than leaving the layout's text.
		bankNameText.setText((TextUtils.isEmpty(depositInfo.getBankName()) ? "" : depositInfo.getBankName()));
		if(!TextUtils.isEmpty(depositInfo.getApplyTime())){
			time1Text.setText(depositInfo.getApplyTime());
		}else{
			time1Text.setText("");
		}
		if(!TextUtils.isEmpty(depositInfo.getReviewTime())){
			time2Text.setText(depositInfo.getReviewTime());
		}else{
			time2Text.setText("");
		}
		if(!TextUtils.isEmpty(depositInfo.getPayTime())){
			time3Text.setText(depositInfo.getPayTime());
		}else{
			time3Text.setText("");
		}
		// Step one is always shown; steps two and three depend on the status.
		step1Text.setVisibility(View.VISIBLE);
		image1.setVisibility(View.VISIBLE);
		// Status "0" shows review in progress and status "1" review passed, each with step three
		// not yet done. Statuses "2" and "4" render the same: rejected, refunded to balance, with
		// the reason row made visible. Status "3" marks both later steps done. Any other code
		// leaves the step texts and icons as the layout set them.
		if("0".equals(depositInfo.getStatus())){
			progressText.setText("审核中");
			step2Text.setText("审核中");
			step3Text.setText("已打款");
			image2.setImageResource(R.drawable.tixian_img_2);
			image3.setImageResource(R.drawable.tixian_img_7);
		}else if("1".equals(depositInfo.getStatus())){
			progressText.setText("审核通过");
			step2Text.setText("审核通过");
			step3Text.setText("已打款");
			image2.setImageResource(R.drawable.tixian_img_3);
			image3.setImageResource(R.drawable.tixian_img_7);
		}else if("2".equals(depositInfo.getStatus())){
			progressText.setText("已退款");
			step2Text.setText("审核未通过");
			step3Text.setText("已退款至余额");
			image2.setImageResource(R.drawable.tixian_img_shibai);
			image3.setImageResource(R.drawable.tixian_img_4);
			approveReasonLayout.setVisibility(View.VISIBLE);
			approveReasonText.setText(depositInfo.getApproveReason());
		}else if("3".equals(depositInfo.getStatus())){
			progressText.setText("已打款");
			step2Text.setText("审核通过");
			step3Text.setText("已打款");
			image2.setImageResource(R.drawable.tixian_img_5);
			image3.setImageResource(R.drawable.tixian_img_6);
		}else if("4".equals(depositInfo.getStatus())){
			progressText.setText("已退款");
			step2Text.setText("审核未通过");
			step3Text.setText("已退款至余额");
			image2.setImageResource(R.drawable.tixian_img_shibai);
			image3.setImageResource(R.drawable.tixian_img_4);
			approveReasonLayout.setVisibility(View.VISIBLE);
			approveReasonText.setText(depositInfo.getApproveReason());
		}
	}

	/**
	 * Takes a View so it can serve as a click callback; it only closes the screen.
	 */
	public void backViewPressed(View v){
		finish();
	}
	protected void loadDeposit(){
		// A null or empty order id sends no request and only posts the redirect runnable.
		if(TextUtils.isEmpty(depositItem.getOrderId())){
			redirectToLogin();
		}else{
			String url = AppConfig.apiBaseUrl + "depositItem.htm";
			String token = ConfigPrefs.getString("tokenid");
			// With no token, the runnable is posted and Login is started. This screen is not
			// finished, so Back returns to it.
			if(token == null){
				redirectToLogin();
				gotoLogin();
			}else{
				String username = ConfigPrefs.getString("username");
				Map params = new HashMap();
				params.put("username", username);
				params.put("orderid", depositItem.getOrderId());
				params.put("tokenid", token);
				showLoading();
				NormalPostRequest sGsonRequest = new NormalPostRequest(this, url, new DepositResponseListener(this), new DepositErrorListener(this), params);
			    requestQueue.add(sGsonRequest);
			}
		}
	}

	final void redirectToLogin(){
		// View.post queues the runnable on the UI thread after the current work, so it does not
		// run inside loadDeposit.
		amountText.post(new DismissDialogRunnable(this));
	}
	private void showLoading(){
		// Keeps at most one loading dialog by dismissing a showing one before creating the next.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = LoadingDialog.showLoading(this);
		loadingDialog.show();
	}

	private void gotoLogin(){
		final Intent intent = new Intent(this, Login.class);
		startActivity(intent);
	}

}
