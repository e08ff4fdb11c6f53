/*
 * Withdrawal form that prefills the payee name and card number from saved preferences and takes
 * the withdrawable balance from the launching intent. On start it requests the user's verification
 * info and the bank list from the API; the bank list result arrives through CashDepositHandler,
 * which fills the bank picker. Text watchers keep the submit button enabled only while the form is
 * complete and the amount fits the balance. showSmsVerifyDialog collects an SMS code, and
 * submitWithdraw posts the form with that code and the session token.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.BaseActivity;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.smsverify.SmsCodeManager;
import com.velvolin.evlib.ui.smsverify.SmsVerfiyUI;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.CardNumberFormatWatcher;
import com.velvolin.evlib.util.DecimalKeyListener;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NoLeadingSpaceDigitsListener;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.util.ValidationUtil;
import com.velvolin.evlib.wheel.BankPickerPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现界面
 * 
 */
public class MyCashDepositTq extends BaseActivity {
	// 收款人姓名
	EditText nameEdit;
	String nickname;
	// 银行账号
	EditText cardInput;
	// 提现金额
	EditText amountInput;
	// 提交按钮
	View submitButton;
	
	private TextView balanceView;
	
	// 实名验证状态
	String authStatus;
	TextView bankNameView;
	
	/**
	 * Parsed from the intent; it stays 0 when no value is given, and then isAmountValid rejects
	 * every amount.
	 */
	private double balance;
	/**
	 * Handed to the bank picker when message 1001 arrives.
	 */
	ArrayList bankList = new ArrayList();
	
	private com.android.volley.RequestQueue requestQueue;
	
	private PrimaryRequestQueue netManager;
	
	BankPickerPopup bankPicker;
	
	private LoadingDialog loadingDialog;
	
	/**
	 * Sent as the bank name parameter in submitWithdraw.
	 */
	String selectedBankId;
	
	/**
	 * Created along with the activity, so its messages run on the main thread, where the view
	 * updates in CashDepositHandler must happen.
	 */
	Handler handler = new CashDepositHandler(this);
	
	/**
	 * Attached to the card field only. After the base class handles the text, it enables submit
	 * when name, card and amount are all non-blank and isAmountValid passes; e.g. with balance
	 * 100, amount 50 enables it and 150 disables it.
	 */
	class AmountFormWatcher extends CardNumberFormatWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);
			String name = nameEdit.getText().toString().trim();
			String cardNumber = cardInput.getText().toString().trim();
			String amount = amountInput.getText().toString().trim();
			if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(cardNumber) 
					&& !TextUtils.isEmpty(amount) && isAmountValid()) {
				submitButton.setEnabled(true);
			} else {
				submitButton.setEnabled(false);
			}
		}
	}

	/**
	 * 显示手机验证码确认dialog
	 */
	final void showSmsVerifyDialog() {
		
		View dialogContentView = LayoutInflater.from(this).inflate(R.layout.verifycode_confirm_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		
		TextView msgView = (TextView) dialogContentView.findViewById(R.id.confirm_title);
		
		/** 提示 */
		String phone = ConfigPrefs.getString(RequestParam.USERNAME.getValue());
		// The phone is read from the preference stored under the username key and masked before it
		// appears in the prompt.
		msgView.setText(String.format(getResources().getString(R.string.tixian_hint_format), ValidationUtil.maskPhone(phone)));
		/** 验证码输入和提交 */
		SmsVerfiyUI smsVerifyUI = (SmsVerfiyUI) dialogContentView.findViewById(R.id.smsverify_view);
		smsVerifyUI.setBackgroundColor(0xfff8f8f8);
		smsVerifyUI.setPhoneAndBizId(phone, SmsCodeManager.typeDeposit);
		smsVerifyUI.setBizId(SmsCodeManager.typeDeposit);
		smsVerifyUI.setVerifyListener(new SmsVerifyResultCallback(this, smsVerifyUI));
		// Not cancelable, so back presses and outside taps leave it open; both button listeners
		// receive the dialog reference.
		builder.setView(dialogContentView).setCancelable(false);
		final AlertDialog dialog = builder.create();
		
		TextView okView = (TextView) dialogContentView.findViewById(R.id.tv_ok);
		TextView cancelView = (TextView) dialogContentView.findViewById(R.id.tv_cancel);
		
		okView.setOnClickListener(new SubmitClickListener(this, smsVerifyUI, dialog));
		cancelView.setOnClickListener(new CancelClickListener(this, dialog));
		
		dialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deposit_tixian);
		
		nameEdit = (EditText) findViewById(R.id.take_name);
		submitButton = findViewById(R.id.chongzhi_button);
		cardInput = (EditText) findViewById(R.id.take_card);
		amountInput = (EditText) findViewById(R.id.take_cashnum);
		balanceView = (TextView) findViewById(R.id.take_keyong_yue);
		bankNameView = (TextView) findViewById(R.id.tv_bank_name);
		
		//设置账号缓存
		nickname = ConfigPrefs.getString(RequestParam.NICKNAME.getValue());
		authStatus = ConfigPrefs.getString("authenticationStatus");
		
		// Both prefills run before their watchers are added below, so setting this text does not
		// trigger them.
		if(!TextUtils.isEmpty(nickname)) {
			nameEdit.setText(nickname);
			nameEdit.setSelection(nickname.length());
		}
		
		nameEdit.addTextChangedListener(new AmountTextWatcher(this));
		cardInput.setKeyListener(new NoLeadingSpaceDigitsListener(false, true));
		String bankcardId = ConfigPrefs.getString("bankCardId");
		if(!TextUtils.isEmpty(bankcardId)) {
			cardInput.setText(bankcardId);
			cardInput.setSelection(bankcardId.length());
		}
		
		cardInput.addTextChangedListener(new AmountFormWatcher());
		amountInput.setKeyListener(new DecimalKeyListener(false, true));
		amountInput.addTextChangedListener(new FormInputWatcher(this));
		submitButton.setOnClickListener(new SubmitButtonClickListener(this));
		
		netManager = PrimaryRequestQueue.getInstance(this);
		requestQueue = netManager.getRequestQueue();
		
		Intent intent = getIntent();
		if(intent != null) {
			String ketixianjine = intent.getStringExtra("ketixianjine");
			if(!TextUtils.isEmpty(ketixianjine)) {
				// E.g. "125.50" is shown as 125.50元 and sets balance to 125.5.
				balanceView.setText(new StringBuilder(ketixianjine).append("元").toString());
				balance = Double.valueOf(ketixianjine);
			} else {
				balanceView.setText("0元");
				balance = 0;
			}
			
		}
		
		// Both requests start together; only fetchBankList shows a loading dialog.
		fetchAuthInfo();
		fetchBankList();
	}
	
	public void initBankPicker() {
		LayoutInflater layoutInflater 
			= (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);  
	    View popWindowLayout = layoutInflater.inflate(R.layout.bank_select_popwindow, null);
		bankPicker = new BankPickerPopup(this,  popWindowLayout, new BankSelectListener(this));
	}
	
	public void showBankPicker() {
		bankPicker.showAtLocation((View) findViewById(R.id.deposit_tixian_main), 
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Blank or unparsable text counts as 0 and fails. The amount must be positive and no more than
	 * a positive balance; e.g. with balance 80, the value 80 passes while 80.01 and 0 fail.
	 */
	final boolean isAmountValid() {
		String amountString = amountInput.getText().toString().trim();
		double amount;
		try {
			amount = Double.valueOf(amountString);
		} catch (NumberFormatException e) {
			amount = 0;
			e.printStackTrace();
		}
		return (balance > 0 && balance >= amount && amount > 0);
	}
	
	/**
	 * 返回按钮点击
	 * @param v
	 */
	public void backViewPressed(View v) {
		onBackPressed();
	}
	
	@Override
    public void onBackPressed()
    {
		super.onBackPressed();
    }
	
	/**
	 * The reference is cleared only after a dismiss; a dialog that exists but is not showing keeps
	 * its reference.
	 */
	final void dismissLoadingDialog() {
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 提交提现申请
	 */
	final void submitWithdraw(String smsCode) {
		
		String url = new StringBuilder(String.valueOf(AppConfig.apiBaseUrl)).append("depositExtract.htm").toString();
		String password = ConfigPrefs.getString(RequestParam.TOKENID.getValue());
		String username = ConfigPrefs.getString("username");
		
		Map params = new HashMap();
		params.put(RequestParam.USERNAME.getValue(), username);
		params.put(RequestParam.TOKENID.getValue(), password);
		params.put(RequestParam.TAKERNAME.getValue(), nameEdit.getText().toString().trim());
		params.put(RequestParam.CARDNUMBER.getValue(), cardInput.getText().toString().trim());
		params.put(RequestParam.TAKEMONEY.getValue(), amountInput.getText().toString().trim());
		params.put(RequestParam.BANKNAME.getValue(), selectedBankId);
		params.put(RequestParam.BIZID.getValue(), SmsCodeManager.typeDeposit);
		// A null code is sent as an empty string.
		params.put(RequestParam.MSGCODE.getValue(), smsCode == null ? "" : smsCode);
		
		
		// Closes any dialog left from an earlier request before a new one is shown, so only one
		// loading dialog is tracked.
		dismissLoadingDialog();
		loadingDialog = LoadingDialog.showLoading(this);
		loadingDialog.show();
		
		NormalPostRequest request = new NormalPostRequest(this, url, new DepositResponseListener(this), new CashDepositErrorListener(this), params);
		requestQueue.add(request);
	}

	/**
	 * Sends the username and token without showing a loading dialog; the reply goes to
	 * CashDepositResponseListener or CashDepositNetErrorListener.
	 */
	private void fetchAuthInfo() {
		String url = new StringBuilder(String.valueOf(AppConfig.apiBaseUrl)).append("authenticationmsg.htm").toString();
		Map params = new HashMap();
		String username = ConfigPrefs.getString("username");
		String password = ConfigPrefs.getString(RequestParam.TOKENID.getValue());
		params.put(RequestParam.USERNAME.getValue(), username);
		params.put(RequestParam.TOKENID.getValue(), password);
		
		NormalPostRequest request = new NormalPostRequest(this, url
				, new CashDepositResponseListener(this), new CashDepositNetErrorListener(this), params);
		requestQueue.add(request);
	}

	private void fetchBankList() {
		String url = new StringBuilder(String.valueOf(AppConfig.apiBaseUrl)).append("listBank.htm").toString();
		Map params = new HashMap();
		String password = ConfigPrefs.getString(RequestParam.TOKENID.getValue());
		params.put(RequestParam.TOKENID.getValue(), password);
		
		// No dismiss is needed first, because this private method runs only from onCreate, when no
		// dialog exists yet.
		loadingDialog = LoadingDialog.showLoading(this);
		loadingDialog.show();
		
		NormalPostRequest request = new NormalPostRequest(this, url
				, new BankListResponseListener(this), new BankListErrorListener(this), params);
		requestQueue.add(request);
	}
}
