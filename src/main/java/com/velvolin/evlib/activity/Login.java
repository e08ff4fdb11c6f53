/*
 * Runs sign-in through four panels in one layout: SMS code login, password login, setting a
 * password and setting a vehicle start PIN, with onClick swapping which panel is visible. doLogin,
 * initData, changePassword and setPin each build a parameter map and post a NormalPostRequest to
 * the singleton Volley queue. The listener objects they create receive this activity, so any
 * follow-up step happens in those listeners. doLogin, changePassword and setPin show the shared
 * loading dialog first. initData also keeps orderDao pointed at the current user's database, and
 * back presses are counted within a two-second window.
 */
package com.velvolin.evlib.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.igexin.sdk.PushManager;
import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.R;
import com.velvolin.evlib.database.dao.OrderDao;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.storage.SystemSettings;
import com.velvolin.evlib.ui.InputPassword;
import com.velvolin.evlib.ui.InputPhoneNumber;
import com.velvolin.evlib.ui.InputPinNumber;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.ui.smsverify.SmsCodeManager;
import com.velvolin.evlib.ui.smsverify.SmsVerfiyUI;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.KeyboardHider;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;

import java.util.HashMap;
import java.util.Map;

public class Login  extends BaseActivity implements View.OnClickListener
{

	Button loginButton;

	InputPhoneNumber phoneInput;

	SmsVerfiyUI smsVerifyView;
	
	InputPhoneNumber passwordPhoneInput;
	View setPasswordView;
	View passwordText;
	
	InputPinNumber pinInput = null;

	InputPassword setPasswordInput,setPasswordAgainInput;
	InputPassword passwordSmsInput;
	 View passwordConfirmButton,agreementText,loginView2,passwordView,setPinButton,setPinView;
	 private View verifyCodeLink,passwordLoginLink,skipView;

	Button loginSubmitButton;
	LoadingDialog loadingDialog;
	
	OrderDao orderDao;

	Boolean agreementChecked = false;
	Boolean passwordVisible = false;
	
	private InputMethodManager inputMethodManager;
	private KeyboardHider keyboardHider;
	
	String  phoneText,savedUsername,lastPhone,username;
	String tokenId,authStatus;
	
	private com.android.volley.RequestQueue requestQueue;
	
	private PrimaryRequestQueue primaryQueue;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 注册个推服务
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.login_main);
		primaryQueue = PrimaryRequestQueue.getInstance(this.getApplicationContext());
		requestQueue = primaryQueue.getRequestQueue();
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		MyApplication.addActivity(this);
		this.initViews();
		// The keyboard hider is created after initViews because it needs loginView2, which
		// initViews binds.
		keyboardHider = new KeyboardHider(this, loginView2);
	}
	
	Handler handler = new LoginHandler(this);
	boolean phoneValid;
	boolean codeValid;
	boolean newPasswordValid;
	boolean confirmPasswordValid;
	
	private void initPinLogin(){
		pinInput = (InputPinNumber)this.findViewById(R.id.setpin_phone_number);
		// The PIN field and its button each get a separate listener object holding this activity.
		pinInput.setInputVerifyListener(new ViewEnableListener(this));
		setPinButton = this.findViewById(R.id.setpin_btn_login);
		setPinButton.setOnClickListener(new LoginClickListener(this));
	}
	
	private void initSetPasswordViews(){
		setPasswordView = (View)this.findViewById(R.id.login_set_password_view);
		setPasswordInput = (InputPassword)this.findViewById(R.id.setpassword_phone_number);
		setPasswordAgainInput = (InputPassword)this.findViewById(R.id.setpassword_phone_number_again);
		// The second password field gets the password icon and the hint "重复密码" (repeat password)
		// so it reads as the confirmation field.
		setPasswordAgainInput.setIconBg(this.getResources().getDrawable(R.drawable.password_img));
		setPasswordAgainInput.setHint("重复密码");
		passwordConfirmButton = this.findViewById(R.id.setpassword_btn_login);
		passwordConfirmButton.setOnClickListener(new PasswordConfirmClickListener(this));
		setPasswordInput.setInputVerifyListener(new ConfirmEnableListener(this));
		setPasswordAgainInput.setInputVerifyListener(new PasswordInputListener(this));
	}
	
	private void initPasswordViews(){
		passwordPhoneInput = (InputPhoneNumber) this.findViewById(R.id.password_phone_number);
		String username = ConfigPrefs.getString("username");
		ConfigPrefs.getString("password");
		// A stored user name pre-fills the password panel and is kept in savedUsername so the
		// panel-switch cases in onClick can restore it.
		if(!TextUtils.isEmpty(username)){
			passwordPhoneInput.setText(username);
			savedUsername = username;
		}
		passwordSmsInput = (InputPassword)this.findViewById(R.id.password_smsverify_view);
		loginSubmitButton = (Button) this.findViewById(R.id.password_btn_login);
		
		loginSubmitButton.setOnClickListener(new SubmitLoginClickListener(this));
		
		passwordText = this.findViewById(R.id.password_tv_text);
		passwordText.setOnClickListener(new OpenAgreementClickListener(this));
		passwordPhoneInput.setInputVerifyListener(new LoginPhoneFocusListener(this));
		passwordSmsInput.setInputVerifyListener(new ButtonEnableListener(this));
	}

	private void initViews()
	{
		//login first page
		loginButton = (Button) this.findViewById(R.id.btn_login);
		loginView2 = (View)this.findViewById(R.id.login_view);
		loginView2.setOnClickListener(this);
		passwordLoginLink = (View) this.findViewById(R.id.longin_password);
		passwordLoginLink.setOnClickListener(this);
		passwordView = (View)this.findViewById(R.id.login_password_view);
		verifyCodeLink = (View)this.findViewById(R.id.password_longin_verifycode);
		verifyCodeLink.setOnClickListener(this);
		
		setPasswordView = (View)this.findViewById(R.id.login_set_password_view);
		skipView = (View)this.findViewById(R.id.setpassword_longin_skip);
		skipView.setOnClickListener(this);
		
		setPinView = (View)this.findViewById(R.id.login_set_pin_view);
		
		phoneInput = (InputPhoneNumber) this.findViewById(R.id.phone_number);
		agreementText = this.findViewById(R.id.tv_text);
		agreementText.setOnClickListener(new OpenProtocolClickListener(this));
		
		smsVerifyView =(SmsVerfiyUI)this.findViewById(R.id.smsverify_view);
		// The SMS view is set to the register business type from SmsCodeManager.
		smsVerifyView.setBizId(SmsCodeManager.typeRegister);
		
		phoneInput.setInputVerifyListener(new PhoneInputListener(this));
		smsVerifyView.setInputVerifyListener(new AgreementCheckListener(this));

		smsVerifyView.setVerifyListener(new SmsVerifyCallback(this));
		
		String sPhoneString = ConfigPrefs.getString("username");
		// Only null is checked here, so an empty stored name still goes into the phone field; the
		// password panel uses TextUtils.isEmpty instead.
		if (sPhoneString != null)
		{
			phoneInput.setText(sPhoneString);
		}

		
		// initPasswordViews runs after the first page is bound; the panel-switch cases in onClick
		// read the savedUsername it sets.
		this.initPasswordViews();
		
		this.initSetPasswordViews();
		
		this.initPinLogin();
		
		loginButton.setOnClickListener(this);
	}
	
	
	final void hideLoading(){
		// The field is cleared after dismissing, so a second call does nothing and later null
		// checks see no dialog.
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		
	}
	private void showLoading(String message)
	{
		
		// showLoading replaces loadingDialog without dismissing it, so an earlier dialog has to be
		// closed with hideLoading before the call, as the btn_login case does.
		loadingDialog = LoadingDialog.showLoading(this);
		loadingDialog.setMessage(message);
		loadingDialog.show();
	}
	


	@Override
	public void onClick(View v)
	{
		// Each panel-switch case shows one of loginView2, passwordView, setPasswordView and
		// setPinView and hides the others.
		switch(v.getId()){
		case R.id.login_view:
		case R.id.fl_main_view:
			keyboardHider.hideKeyboard();
			break;
		case R.id.longin_password:
			loginView2.setVisibility(View.GONE);
			passwordView.setVisibility(View.VISIBLE);
			// The saved name is copied into the phone field, with the cursor placed after its last
			// character.
			if(!TextUtils.isEmpty(savedUsername)){
				passwordPhoneInput.setText(savedUsername);
				passwordPhoneInput.setSelection(savedUsername.length());
			}
			setPasswordView.setVisibility(View.GONE);
			setPinView.setVisibility(View.GONE);
			
			
			break;
		case R.id.btn_login:
		 	keyboardHider.hideKeyboard();
		 	hideLoading();
			if (smsVerifyView != null)
			{
				loginButton.setText("登录中...");
				doLogin(  username ,passwordSmsInput.getText(),"1",loginButton,"REG",smsVerifyView.codeInput.getText().toString().trim());
			}
			
			break;
		case R.id.password_longin_verifycode:
			loginView2.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(savedUsername)){
				phoneInput.setText(savedUsername);
				phoneInput.setSelection(savedUsername.length());
			}
			passwordView.setVisibility(View.GONE);
			setPasswordView.setVisibility(View.GONE);
			setPinView.setVisibility(View.GONE);
			
			break;
		
		// Skip goes straight to the PIN panel and hides the three others.
		case R.id.setpassword_longin_skip:
			loginView2.setVisibility(View.GONE);
			passwordView.setVisibility(View.GONE);
			setPasswordView.setVisibility(View.GONE);
			setPinView.setVisibility(View.VISIBLE);
			
			
			break;
		}
	
	}

	
	public void backViewPressed(View v){
		this.onBackPressed();
	}
	
	private boolean exitPending = false;
	private int exitInterval = 2000;
	private long lastBackPressTime = 0;
	@Override
	public void onBackPressed(){
		// Trace: a press at t=0 finds exitPending false, so it stores t=0, sets exitPending, saves
		// switchtosite and runs the normal back action. A second press at t=1500 is within 2000
		// ms, so exitPending is cleared and the process is killed, unless the PIN panel is
		// visible, in which case the press is ignored. A second press at t=2500 counts as a new
		// first press.
		long currentTime = System.currentTimeMillis();
		if(exitPending&&(currentTime - lastBackPressTime <= exitInterval)){
			exitPending = false; 
		}else{
			lastBackPressTime = currentTime;
			exitPending = true;
		}
		if(!exitPending&&setPinView!=null&&setPinView.getVisibility()==View.VISIBLE){
			return;
		}
		if(exitPending){
			ConfigPrefs .putBoolean("switchtosite", true);
			super.onBackPressed();
		}else{
			//试着手动了结该进程
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	    
	 
	}
	
	
	protected void doLogin(String username, String password,String type,
			View loginView,String bizid,String msgcode) {
		
		showLoading("登录中...");
		
		String clientId = SystemSettings.getClientId(this);
		String urlString = AppConfig.apiBaseUrl+ "loginForAndroid.htm";
		Map<String,String> map = new HashMap<String,String>();
		map.put(RequestParam.USERNAME.getValue(), username);
		// Type "0" sends the password; any other type sends the business id and message code
		// instead, with a null code sent as an empty string.
		if("0".equals(type)){
			map.put(RequestParam.PASSWORD.getValue(), password);
		}else{
			map.put(RequestParam.BIZID.getValue(), bizid);
			map.put(RequestParam.MSGCODE.getValue(), msgcode ==null?"":msgcode);
		}
		map.put(RequestParam.LOGINTYPE.getValue(), type);
		// A null push client id is sent as an empty string, so the parameter is always present.
		map.put(RequestParam.CLIENTID.getValue(), clientId==null?"":clientId);
		// The response listener gets the login type and user name; both listeners get the view
		// that started the login.
		LoginResponseListener l = new LoginResponseListener(this ,loginView,username,type);
		LoginErrorListener le = new LoginErrorListener(this,loginView);
		NormalPostRequest nr = new NormalPostRequest(this,urlString,l,le,map);
		requestQueue.add(nr);
	}

	
	/**
	 * 请求初始化数据，用户变化时重建订单数据库
	 */
	protected void initData(String username,boolean onceLogin) {
		String urlString = AppConfig.apiBaseUrl + "initdata.htm";
		String tokenid = ConfigPrefs.getString("tokenid");
		// Without a token, a toast with message code 1002 is shown and no request is sent.
		if(tokenid ==null){
			ToastHelper.getInstance().show(this.getApplicationContext(), 1002);
			return ;
			
		}
		Map map = new HashMap();
		map.put(RequestParam.USERNAME.getValue(), username);
		map.put(RequestParam.TOKENID.getValue(), tokenid);
		
		// The DAO is reused only while buildDbName gives the same name as the open database.
		// Example: a DAO opened for user A, then initData for user B, gets a different name, so
		// A's DAO is closed and a new one opened for B.
		if(orderDao==null){
			orderDao = new OrderDao(this.getApplicationContext(),username);
		}else{
			String dbNameForUser = orderDao.buildDbName(username);
			if(!dbNameForUser.equals(orderDao.getDbName())){
				orderDao.close();
				orderDao = new OrderDao(this.getApplicationContext(),username);
			}
		}
		OrderResponseListener l = new OrderResponseListener(this,onceLogin,username);
		NetworkErrorListener le = new NetworkErrorListener(this);
		NormalPostRequest nr = new NormalPostRequest(this,urlString,l,le,map);
		requestQueue.add(nr);
		
	}


	@Override
	protected void onDestroy(){
		super.onDestroy();
		// onDestroy closes whichever order DAO initData left open.
		if(orderDao!=null){
			orderDao.close();
		}
	}
	@Override
	protected void onPause(){
		super.onPause();
	// The keyboard is hidden only while finishing and when a focused view with a window token
	// exists; the checks keep each chained call off null.
	if(this.isFinishing()&&this.getCurrentFocus()!=null&&this.getCurrentFocus().getApplicationWindowToken()!=null){
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	
	}
	}
	
	protected void changePassword(final String phone,String pwd){
		String urlString = AppConfig.apiBaseUrl + "changepwd.htm";
		showLoading("设置密码中");
		Map map = new HashMap();
		// The phone number is sent as both phone and user name, and the same map goes to the
		// response listener.
		map.put(RequestParam.PHONE.getValue(), phone);
		map.put(RequestParam.USERNAME.getValue(), phone);
		map.put(RequestParam.PASSWORD.getValue(), pwd);
		PostResponseListener l = new PostResponseListener(this ,map);
		TimeoutErrorListener le = new TimeoutErrorListener(this);
		NormalPostRequest nr = new NormalPostRequest(this,urlString,l,le,map);
		requestQueue.add(nr);
	}
	
	protected void setPin(String username,String pin) {
		String urlString= AppConfig.apiBaseUrl + "setpin.htm";
		showLoading("设置车辆启动码中");
		Map map = new HashMap();
		map.put(RequestParam.USERNAME.getValue(), username);
		map.put(RequestParam.PIN.getValue(), pin);
		// The result listener receives the user name the PIN was set for.
		LoginResultListener l = new LoginResultListener(this,username);
		RequestErrorListener le = new RequestErrorListener(this);
		NormalPostRequest nr = new NormalPostRequest(this,urlString,l,le,map);
		requestQueue.add(nr);
		
	}
}
