/*
 * Compound view for SMS code checks: a code input, a get-code button and a countdown. Tapping the
 * button checks the phone, posts it with bizId to sendCode.htm and starts the bizId's timer in
 * SmsCodeManager. The timer's ticks come back through onCountdownTick. Replies from sendCode.htm
 * and verify.htm go through resultListener, which updates views and calls the outer
 * VerifyCallback. While the view is attached to a window, an SmsReceiver puts incoming codes into
 * the input. phone and bizId should be set before a tap, since both requests and the timer key
 * read them.
 */
package com.velvolin.evlib.ui.smsverify;

import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.ui.BooleanCallback;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.util.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

public class SmsVerfiyUI extends RelativeLayout implements View.OnClickListener,SmsCodeManager.CountdownListener  {
	public EditText codeInput=null;
	private View parentView;
	Button getCodeButton=null;
	private View retryView=null;
	private TextView countdownView=null;
	/**
	 * Only setPhoneAndBizId sets this; setBizId leaves it unchanged.
	 */
	private String phone="";
    /**
     * Key for the SmsCodeManager timer, and the bizId parameter of both requests.
     */
    String bizId;
    private com.android.volley.RequestQueue requestQueue;
    private PrimaryRequestQueue requestHelper;

    public SmsVerfiyUI(Context context) {
        super(context);
        initViews(context);
    }

    public SmsVerfiyUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    
    public SmsVerfiyUI(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }
    
    /**
     * Outer callback. SmsResultForwarder calls it after its own view updates and skips it when
     * null.
     */
    VerifyCallback verifyListener;
    public void setVerifyListener(VerifyCallback verifyListener){
    	this.verifyListener=verifyListener;
    }
    
    /**
     * Restores the view for any timer this bizId already has. It shows the retry hint if the timer
     * is enabled and the countdown while seconds remain, then attaches this view so ticks update
     * it. Attaching also sends the current count at once.
     */
    public void setBizId(String bixId){
    	this.bizId= bixId;
        if(SmsCodeManager.getInstance().isTimerEnabled(bizId)){
			this.getCodeButton.setText(R.string.retry_getverify_code_hint);
		}else{
			this.getCodeButton.setText(R.string.getverify_code_hint);
		}

        // resume a countdown that is still running for this bizId
        if(SmsCodeManager.getInstance().isTimerCounting(bizId)){
        	getCodeButton.setVisibility(View.GONE);
    		retryView.setVisibility(View.VISIBLE);
        }else{
        	getCodeButton.setVisibility(View.VISIBLE);
    		retryView.setVisibility(View.GONE);
        }
        SmsCodeManager.getInstance().attachTimerListener(bizId, this);
    }
    /**
     * Starts or reuses the bizId's timer and shows the countdown at once. "60" matches
     * CountdownTimer's fixed total until the first tick replaces it.
     */
    private void startCountdown(){	
    	SmsCodeManager.getInstance().startTimer(bizId, SmsVerfiyUI.this);
		retryView.setVisibility(View.VISIBLE);
		getCodeButton.setVisibility(View.GONE);
		countdownView.setText("60");
	}
    /**
     * Same view switch as ResetViewsRunnable but run directly, so it belongs on the UI thread.
     */
    public void showErrorState(){
    	singleLineView.setVisibility(View.GONE);
    	focusView.setVisibility(View.GONE);
    	errorView.setVisibility(View.VISIBLE);
    }
    /**
     * Three alternative states of the input area. Each toggle in SmsFocusListener, SmsTextWatcher
     * and the result runnables leaves exactly one visible.
     */
    View singleLineView;
    View focusView;
    View errorView;
    
    /**
     * Colors only the code input, not this layout. A call before initViews sets codeInput does
     * nothing.
     */
    @Override
    public void setBackgroundColor(int color){
    	if(codeInput!=null){
    		codeInput.setBackgroundColor(color);
    	}
    }
    
    /**
     * Every constructor runs this, so views, listeners, resultListener and the request queue all
     * exist before any public method is used.
     */
    private void initViews(Context context){
    	View rootView = LayoutInflater.from(context).inflate(R.layout.msg_verify_ui, this);
    	
    	parentView=rootView.findViewById(R.id.ll_verify_parent);
    	
    	codeInput=(EditText) rootView.findViewById(R.id.msg_verify_input_view);	
    	codeInput.setOnFocusChangeListener(new SmsFocusListener(this));
    	
    	singleLineView=rootView.findViewById(R.id.singleline_view);
    	focusView=rootView.findViewById(R.id.doubeline_focusview);
    	errorView=rootView.findViewById(R.id.doubeline_errorview);
    	
    	getCodeButton=(Button) rootView.findViewById(R.id.msg_verify_get_code);
    	retryView=(View) rootView.findViewById(R.id.msg_verify_getmsg_again_view);
    	countdownView=(TextView) rootView.findViewById(R.id.msg_verify_countdown_view);
    	
    	getCodeButton.setOnClickListener(this);
    	codeInput.addTextChangedListener(new SmsTextWatcher(SmsVerfiyUI.this));
    	
    	resultListener=new SmsResultForwarder(this);
    	// Loaded once; it is the data of every network-failure or JSON-parse result.
    	networkErrorMsg=getResources().getString(R.string.network_error_msg);
    	
    	requestHelper=PrimaryRequestQueue.getInstance(getContext());
   	 	requestQueue = requestHelper.getRequestQueue();
    }
    
    String networkErrorMsg;
    /**
     * Sets both fields without touching the timer or the button views, unlike setBizId.
     */
    public void setPhoneAndBizId(String phone,String bizId){
    	this.phone=phone;
    	this.bizId=bizId;
    }
    
    /**
     * Registers a fresh SmsReceiver on each attach. onDetachedFromWindow unregisters it, and
     * unregisterReceiver throws if the receiver was never registered.
     */
    @Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerSmsReceiver(getContext());
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterSmsReceiver(getContext());
	}

	
	/**
	 * Only the get-code button is handled. A valid mobile number sends the code request and starts
	 * the countdown at once, without waiting for the reply. Otherwise a toast says the number is
	 * wrong and nothing is sent.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.msg_verify_get_code:
			boolean isMobile=ValidationUtil.isMobileNumber(phone);
			if(isMobile){
				requestSendCode(v);
				startCountdown();
			}else {
				ToastHelper t=ToastHelper.getInstance();
				 t.showToast(v.getContext(), 0, "您输入的手机号码不正确", 3000);
			}
			break;
		}
		
	}
	/**
	 * Public entry for sending the typed code. v stays disabled until the verify request answers
	 * or fails.
	 */
	public void verifyCode(View v){
		submitVerifyCode(v);
	}
	/**
	 * Gets true or false from SmsTextWatcher on every edit.
	 */
	BooleanCallback inputVerifyListener;
	public void setInputVerifyListener(BooleanCallback inputListener){
		this.inputVerifyListener=inputListener;
	}
	/**
	 * Posts phone, bizId and the code to verify.htm. Replies go to VerifyResponseListener and
	 * network errors to VerifyErrorListener, and both report resultCode 3.
	 */
	private void submitVerifyCode(View btn){
		String apiUrl = AppConfig.apiBaseUrl + "verify.htm";
		
		Map<String,String> params=new HashMap<String,String>();
		params.put(RequestParam.PHONE.getValue(), phone);
		params.put(RequestParam.BIZID.getValue(),bizId);
		
		// A null input sends an empty code.
		params.put(RequestParam.MSGCODE.getValue(), codeInput==null?"":codeInput.getText().toString().trim());
		// disabled until the request finishes so it is not sent twice
		btn.setEnabled(false);
		NormalPostRequest req = new NormalPostRequest(getContext(),apiUrl,new VerifyResponseListener(this,btn), new VerifyErrorListener(this,btn)
				, params);
		
		requestQueue.add(req);
	}
	
	/**
	 * Posts phone and bizId to sendCode.htm. Replies go to SendCodeResponseListener and network
	 * errors to SendCodeErrorListener, and both report resultCode 2.
	 */
	protected void requestSendCode(View btn) {
		String apiUrl = AppConfig.apiBaseUrl + "sendCode.htm";
		Map<String,String> params=new HashMap<String,String>();
		params.put(RequestParam.PHONE.getValue(), phone);
		params.put(RequestParam.BIZID.getValue(),bizId);
		
		NormalPostRequest req = new NormalPostRequest(getContext(),apiUrl,new SendCodeResponseListener(this,btn), new SendCodeErrorListener(this,btn)
				, params);
		
		requestQueue.add(req);
	}
	
	/**
	 * Set in initViews to a SmsResultForwarder. All four request listeners report through it.
	 */
	VerifyResultListener resultListener;
	SmsReceiver smsReceiver;
	
	/**
	 * Listens for the system SMS_RECEIVED broadcast, which needs the SMS receive permission.
	 * SmsReceiver hands codes to SmsCodeForwarder.
	 */
	private void registerSmsReceiver(final Context context) {
		smsReceiver = new SmsReceiver(new SmsCodeForwarder(this));
		context.registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		
	}
	
	private void unregisterSmsReceiver(Context context) {
		context.unregisterReceiver(smsReceiver);
	}
	public interface VerifyResultListener {
		// resultCode: 2 = send code, 3 = verify code; resultMode: -1 = success, 0 = failure

		void onVerifyResult(int resultCode, int resultMode, Object data);
	}
	/**
	 * The timer calls this on attach and on each tick. isEnabled picks the retry or first hint,
	 * isFinished swaps the countdown for the button, and tick is shown as the seconds left: tick 0
	 * with isFinished true shows the button again.
	 */
	@Override
	public void onCountdownTick(int tick,boolean isFinished,boolean isEnabled) {
		if(isEnabled){
			this.getCodeButton.setText(R.string.retry_getverify_code_hint);
		}else{
			this.getCodeButton.setText(R.string.getverify_code_hint);			
		}
		if(isFinished){
			this.retryView.setVisibility(View.GONE);
			this.getCodeButton.setVisibility(View.VISIBLE);
		}else{
			this.retryView.setVisibility(View.VISIBLE);
			this.getCodeButton.setVisibility(View.GONE);
		}
		this.countdownView.setText(tick+"");
	}
	/**
	 * Does nothing; startCountdown sets the views itself.
	 */
	@Override
	public void onCountdownStart() {
		
	}	
	/**
	 * SmsCodeForwarder implements this to get codes from SmsReceiver.
	 */
	public interface SmsCodeListener {
		void onSmsCode(String smsCode);
	}
}
