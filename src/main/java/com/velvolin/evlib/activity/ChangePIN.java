/*
 * Lets a signed-in user change the PIN: the old PIN and two entries of the new one are typed and
 * sent to changepin.htm with the stored username and token. One onClick switch handles every tap:
 * back, tapping the background to hide the keyboard, the three show or hide toggles, and OK. OK
 * hides the keyboard, requires the two new entries to match after trimming, and then hands off to
 * changePin. The views are bound in initViews after setContentView in onCreate.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.KeyboardHider;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;

import java.util.HashMap;
import java.util.Map;

public class ChangePIN extends BaseActivity implements View.OnClickListener{

	EditText oldPinInput;
	EditText newPinInput;
	EditText confirmPinInput;
	Button okButton;
	
	private LinearLayout backLayout;
	private LinearLayout mainLayout;
	private CheckedTextView oldPinToggle;
	private CheckedTextView newPinToggle;
	private CheckedTextView confirmPinToggle;
	
	boolean oldPinTouched = false;
	boolean newPinTouched = false;
	boolean confirmPinTouched = false;
	
	/**
	 * changePin adds its request to this queue, which onCreate takes from the PrimaryRequestQueue
	 * instance before any view is bound.
	 */
	private RequestQueue requestQueue;
	private PrimaryRequestQueue requestHelper;
	
	Handler responseHandler = new ChangePinHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestHelper = PrimaryRequestQueue.getInstance(getApplicationContext());
		this.requestQueue = this.requestHelper.getRequestQueue();
		setContentView(R.layout.change_pin);
		initViews();
	}
	
	/**
	 * Routes clicks from the OK button, the background, the three toggles and the back bar all to
	 * onClick. Each text field also gets its own watcher class built with this activity.
	 */
	private void initViews(){
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		oldPinInput = (EditText) findViewById(R.id.et_old_pin);
		newPinInput = (EditText) findViewById(R.id.et_new_pin);
		confirmPinInput = (EditText) findViewById(R.id.et_new_pin_confirm);
		oldPinToggle = (CheckedTextView) findViewById(R.id.ctv_old_pin);
		newPinToggle = (CheckedTextView) findViewById(R.id.ctv_new_pin);
		confirmPinToggle = (CheckedTextView) findViewById(R.id.ctv_new_pin_confirm);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		okButton = (Button) findViewById(R.id.btn_ok);
		
		okButton.setOnClickListener(this);
		mainLayout.setOnClickListener(this);
		addTextWatchers();
		oldPinToggle.setOnClickListener(this);
		newPinToggle.setOnClickListener(this);
		confirmPinToggle.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}
	private void addTextWatchers(){
		oldPinInput.addTextChangedListener(new ChangePinFirstWatcher(this));
		newPinInput.addTextChangedListener(new ChangePinSecondWatcher(this));
		confirmPinInput.addTextChangedListener(new ChangePinThirdWatcher(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_main:
			new KeyboardHider(ChangePIN.this, confirmPinInput).hideKeyboard();
			break;
		case R.id.ctv_old_pin:
			// A checked toggle means the PIN is visible. A tap restores the masked password type
			// and unchecks it, or sets the visible-password type and checks it.
			if(oldPinToggle.isChecked()){
				oldPinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				oldPinToggle.setChecked(false);	
			}else{
				oldPinInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				oldPinToggle.setChecked(true);
			}
			// Keeps the cursor at the end of the text after the input type changes, so further
			// typing appends.
			oldPinInput.setSelection(oldPinInput.getText().length());
			break;
		case R.id.ctv_new_pin:
			if(newPinToggle.isChecked()){
				newPinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				newPinToggle.setChecked(false);
			}else{
				newPinInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				newPinToggle.setChecked(true);
			}
			newPinInput.setSelection(newPinInput.getText().length());
			break;
		case R.id.ctv_new_pin_confirm:
			if(confirmPinToggle.isChecked()){
				confirmPinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				confirmPinToggle.setChecked(false);
			}else{
				confirmPinInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				confirmPinToggle.setChecked(true);
			}
			confirmPinInput.setSelection(confirmPinInput.getText().length());
			break;
		case R.id.btn_ok:
			// The keyboard is hidden before validation, so it is gone even when a mismatch toast
			// appears.
			new KeyboardHider(ChangePIN.this, okButton).hideKeyboard();
			// Trimmed comparison: "1234 " and "1234" match. A mismatch shows a toast and sends
			// nothing.
			if(!newPinInput.getText().toString().trim().equals(confirmPinInput.getText().toString().trim())){
				ToastHelper.getInstance().showMessage(getApplicationContext(), 1004);
			}else{
				String username = ConfigPrefs.getString("username");
				if (username == null) {
					ToastHelper.getInstance().showMessage(getApplicationContext(), 1003);
				}else{
					// Only runs with a non-null stored username. The confirm field's text becomes
					// the new pin parameter.
					changePin(username, oldPinInput.getText().toString().trim(), confirmPinInput.getText().toString().trim());
				}
			}	
			
			break;
		default:
			break;
		}
	}


	
	protected void changePin(String username, String oldpin,String pin) {
		String serverUri = AppConfig.apiBaseUrl + "changepin.htm";
		String tokenid = ConfigPrefs.getString("tokenid");
		// With no stored token the user goes to Login and no network call is made.
		if(tokenid == null){
			redirectToLogin();
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("oldpin", oldpin);
		params.put("pin", pin);
		params.put("tokenid", tokenid);
		
		// The reply goes to ChangePinResponseListener and failures go to ChangePinErrorListener;
		// both are given this activity.
		NormalPostRequest request = new NormalPostRequest(this,serverUri,new ChangePinResponseListener(this),new ChangePinErrorListener(this), params);	
		requestQueue.add(request);
	}
	/**
	 * Login is started before finish, so this screen leaves the back stack and Back from Login
	 * skips it.
	 */
	final void redirectToLogin() {
        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
        finish();
    }
}
