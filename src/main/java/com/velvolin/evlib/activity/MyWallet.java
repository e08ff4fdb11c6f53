/*
 * Shows the wallet's total, deposit and available balance and starts recharges. Creation first
 * shows the figures cached in ConfigPrefs, then posts "mypurse.htm"; onResume posts it again, and
 * updateData redraws and re-caches the figures from a JSON result. A recharge runs through
 * showRechargeDialog, requestRecharge posting "recharge.htm" behind a loading dialog,
 * showPayMethodDialog and waitForPayment, all sharing the single loadingDialog field that each
 * step replaces or dismisses. A missing username or token sends the user to Login and closes this
 * screen.
 */
package com.velvolin.evlib.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomDialog;
import com.velvolin.evlib.ui.cashdeposit.MyCashDepositTq;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.DecimalKeyListener;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的钱包界面
 * 
 */
@SuppressLint("InflateParams")
public class MyWallet extends BaseActivity {

	View rechargeButton;// 充值按钮

	View withdrawButton;//提现按钮
	
	TextView totalAmountText;// 总额
	
	private View balanceClickView;//余额点击 
	
	private TextView depositText;//保证金
	
	private TextView availableText;//可用余额
	
	private com.android.volley.RequestQueue requestQueue;//请求队列
	
	private PrimaryRequestQueue requestManager;//请求队列管理
	
	/**
	 * The available balance formatted to two decimals, "0" until one is parsed; tiquXianjin passes
	 * it on as "ketixianjine".
	 */
	private String withdrawableAmount;//可提取金额
	
	LoadingDialog loadingDialog;// 提示正在加载数据
	
	/**
	 * Set from the "isFromHintDialog" extra; when true the recharge dialog opens at once,
	 * prefilled from the "yajin" extra.
	 */
	private boolean fromHintDialog = false;//是提示对话框跳入
	
	private String depositAmount = "";//保证金
	
	private Handler handler = new WalletMessageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_wallet);
		fromHintDialog = this.getIntent().getBooleanExtra("isFromHintDialog", false);
		if(fromHintDialog)
			depositAmount = this.getIntent().getStringExtra("yajin");
		// Requests go on the queue held by the shared PrimaryRequestQueue instance rather than one
		// made per screen.
		requestManager = PrimaryRequestQueue.getInstance(this);
		requestQueue = requestManager.getRequestQueue();
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		rechargeButton = findViewById(R.id.chongzhi_button);
		rechargeButton.setOnClickListener(new WalletClickListener(this));
		// Safe this early because showRechargeDialog reads only fromHintDialog and depositAmount,
		// both already set in onCreate.
		if (fromHintDialog)
			showRechargeDialog();
		withdrawButton = findViewById(R.id.tixian_button);
		withdrawButton.setOnClickListener(new WithdrawAuthListener(this));
		totalAmountText = (TextView) findViewById(R.id.tv_money_left);
		depositText = (TextView) findViewById(R.id.baozhengjin_view);
		availableText = (TextView) findViewById(R.id.keyongyue_view);
		balanceClickView = findViewById(R.id.yue_click_view);
		balanceClickView.setOnClickListener(new RemainderDetailListener(this));
		// Reads the figures cached by updateData; an empty or missing value leaves that view's
		// layout text unchanged.
		String totalAmount = ConfigPrefs.getString(RequestParam.TOTALACCOUNT.getValue());
		String deposit = ConfigPrefs.getString(RequestParam.SUMPLEDGE.getValue());
		String canUseAmount = ConfigPrefs.getString(RequestParam.BALANCE.getValue());
		withdrawableAmount = "0";
		if (!TextUtils.isEmpty(totalAmount)) {
			// For example a cached "12.5" shows as "12.50" here and as "12.50元" for deposit or
			// available balance.
			double value = Double.valueOf(totalAmount);
			totalAmountText.setText(String.format("%.2f", value));
		}
		if (!TextUtils.isEmpty(deposit)) {
			double value = Double.valueOf(deposit);
			depositText.setText(String.format("%.2f元", value));
		}
		if (!TextUtils.isEmpty(canUseAmount)) {
			double value = Double.valueOf(canUseAmount);
			withdrawableAmount = String.format("%.2f", value);
			availableText.setText(String.format("%.2f元", value));
		}
		loadBalance();
	}

	/**
	 * 更新余额显示
	 * @param json 网络请求得到的结果
	 */
	void updateData(JSONObject json) {
		try {
			// getString throws when any of the three keys is absent, so then nothing is redrawn or
			// cached and the exception is only printed.
			String deposit = json.getString(RequestParam.SUMPLEDGE.getValue());
			String canUseAmount = json.getString(RequestParam.BALANCE.getValue());
			String totalAmount = json
					.getString(RequestParam.TOTALACCOUNT.getValue());
			// Reset first so a result without an available balance does not keep the previous
			// withdrawable figure.
			withdrawableAmount = "0";
			if (!TextUtils.isEmpty(totalAmount)) {
				double value = Double.valueOf(totalAmount);
				totalAmountText.setText(String.format("%.2f", value));
			}
			if (!TextUtils.isEmpty(deposit)) {
				double value = Double.valueOf(deposit);
				depositText.setText(String.format("%.2f元", value));
			}
			if (!TextUtils.isEmpty(canUseAmount)) {
				double value = Double.valueOf(canUseAmount);
				withdrawableAmount = String.format("%.2f", value);
				availableText.setText(String.format("%.2f元", value));
			}
			// Stored once all three have parsed, so the next initViews can show these figures before its
			// own request returns.
			ConfigPrefs.putString(RequestParam.TOTALACCOUNT.getValue(),
					totalAmount);
			ConfigPrefs.putString(RequestParam.SUMPLEDGE.getValue(), deposit);
			ConfigPrefs.putString(RequestParam.BALANCE.getValue(), canUseAmount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向服务器请求钱包信息
	 */
	private void loadBalance() {
		String url = AppConfig.apiBaseUrl + "mypurse.htm";
		String tokenId = ConfigPrefs.getString(RequestParam.TOKENID.getValue());
		String username = ConfigPrefs.getString("username");
		// Both credentials must be non-empty; otherwise no request is sent and the screen is
		// replaced by Login.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(tokenId))
			this.gotoLogin();
		else {
			Map<String, String> params = new HashMap<String, String>();
			params.put(RequestParam.USERNAME.getValue(), username);
			params.put(RequestParam.TOKENID.getValue(), tokenId);
			// Request failures go to a separate error callback, leaving the cached figures on
			// screen.
			NormalPostRequest request = new NormalPostRequest(this, url,
					new WalletInfoCallback(this),
					new WalletIgnoreErrorCallback(this), params);
			requestQueue.add(request);
		}
	}

	/**
	 * 点击返回按钮
	 */
	public void backViewPressed(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 点击帮助显示对话框
	 */
	public void helpShow(View v) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.deposit_help, null);
		AlertDialog helpDialog = new CustomDialog(this,
				R.style.CustomTransparentDialog1, contentView);
		// The ok view gets the dialog itself, and since the dialog is not cancelable that view is
		// the only way to close it.
		contentView.findViewById(R.id.deposit_help_ok)
				.setOnClickListener(new DialogDismissListener(this, helpDialog));
		helpDialog.setCancelable(false);
		helpDialog.show();
	}

	/**
	 * 提取现金
	 */
	public void tiquXianjin(View v) {
		Intent intent = new Intent(this, MyCashDepositTq.class);
		intent.putExtra("ketixianjine", withdrawableAmount);
		startActivity(intent);
	}

	/**
	 * 显示充值对话框
	 */
	public void showRechargeDialog() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.chongzhi_dialog, null);
		// Built with AlertDialog.Builder and a light theme, unlike the other dialogs here, which
		// use CustomDialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		builder.setView(contentView).setCancelable(false);
		TextView okButton = (TextView) contentView.findViewById(R.id.tv_ok);
		TextView cancelButton = (TextView) contentView
				.findViewById(R.id.tv_cancel);
		EditText inputNumber = (EditText) contentView
				.findViewById(R.id.input_number);
		if (fromHintDialog)
			inputNumber.setText(depositAmount);
		inputNumber.setKeyListener(new DecimalKeyListener(false, true));
		final AlertDialog inputDialog = builder.create();
		// The dismiss listener is given the amount field so it can act on the input when the
		// dialog closes.
		inputDialog.setOnDismissListener(new InputDismissListener(this,
				inputNumber));
		okButton.setOnClickListener(new WithdrawConfirmListener(this,
				inputNumber, inputDialog));
		cancelButton.setOnClickListener(new WalletDialogCancelListener(this,
				inputDialog));
		inputDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadBalance();
	}

	/**
	 * 向服务器请求充值
	 * @param amount 充值的金额
	 */
	protected void requestRecharge(String amount) {
		String url = AppConfig.apiBaseUrl + "recharge.htm";
		// Parameters are built before the credential check, but they are sent only when both
		// credentials are non-empty.
		Map<String, String> params = new HashMap<String, String>();
		String username = ConfigPrefs.getString(RequestParam.USERNAME.getValue());
		String tokenId = ConfigPrefs.getString(RequestParam.TOKENID.getValue());
		params.put(RequestParam.USERNAME.getValue(), username);
		params.put(RequestParam.TOKENID.getValue(), tokenId);
		params.put(RequestParam.PAYMONEY.getValue(), amount);
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(tokenId))
			this.gotoLogin();
		else {
			// Stored in loadingDialog so dismissLoadingDialog or waitForPayment can close it once
			// the order response arrives.
			loadingDialog = LoadingDialog.showLoading(this);
			loadingDialog.setMessage("获取订单中");
			loadingDialog.show();
			NormalPostRequest request = new NormalPostRequest(this, url,
					new WalletResponseCallback(this), new WalletErrorCallback(
							this), params);
			requestQueue.add(request);
		}
	}

	/**
	 * 带用户跳入到登录界面
	 */
	private void gotoLogin() {
		Intent intent = new Intent(this, Login.class);
		startActivity(intent);
		finish();
	}

	final void dismissLoadingDialog() {
		// The reference is cleared only when the dialog was showing; a hidden dialog stays
		// referenced.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 显示获取支付结果的加载框，并延时执行传入的任务
	 */
	final void waitForPayment(View payBtn, Runnable r, int time) {
		// A null button does nothing; otherwise any open loading dialog is closed first so only
		// the payment one remains, and the task runs after time milliseconds through the button's
		// message queue, wrapped in WalletRunAndDismiss together with this activity.
		if (payBtn != null) {
			dismissLoadingDialog();
			loadingDialog = LoadingDialog.showLoading(this);
			loadingDialog.setMessage("获取支付结果中");
			loadingDialog.show();
			payBtn.postDelayed(new WalletRunAndDismiss(this, r), time);
		}
	}

	/**
	 * 显示支付方式选择对话框
	 */
	final void showPayMethodDialog(Context context, String orderId) {
		// Inflates from the given context, while the show, ok and cancel listeners all receive
		// this activity.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.paymethod_select_dialog, null);
		RadioGroup payMethodGroup = (RadioGroup) contentView
				.findViewById(R.id.rg_paymethod_select);
		AlertDialog selectPayMethodDialog = new CustomDialog(context,
				R.style.CustomTransparentDialog, contentView);
		selectPayMethodDialog.setOnShowListener(new WalletShowListener(this));
		selectPayMethodDialog.setCancelable(false);
		TextView okButton = (TextView) contentView.findViewById(R.id.tv_ok);
		TextView cancelButton = (TextView) contentView
				.findViewById(R.id.tv_cancel);
		// The ok listener receives the radio group, the order id and the dialog, so the chosen
		// method and order stay together.
		okButton.setOnClickListener(new PayMethodClickListener(this,
				payMethodGroup, orderId, selectPayMethodDialog));
		cancelButton.setOnClickListener(new WalletCancelListener(this,
				selectPayMethodDialog));
		selectPayMethodDialog.show();
	}
}
