/*
 * Lets a signed-in user change the login password by typing the old password and then the new one
 * twice. Every tap goes through one onClick switch: the back bar closes the screen, the background
 * hides the keyboard, each toggle flips its field between masked and visible text, and Next checks
 * that the two new entries match. changePassword then posts the username, old password, new
 * password and stored token to changepwd.htm. onCreate must call setContentView before initViews
 * binds the views, so that every listener exists before a click arrives.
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

public class ChangeLoginPsw extends BaseActivity implements View.OnClickListener{

	EditText oldPswInput;
	EditText newPswInput;
	EditText confirmPswInput;
	Button nextButton;
	
	private LinearLayout backLayout;
	private LinearLayout mainLayout;
	private CheckedTextView oldPswToggle;
	private CheckedTextView newPswToggle;
	private CheckedTextView confirmPswToggle;
	
	boolean oldPswTouched = false;
	boolean newPswTouched = false;
	boolean confirmPswTouched = false;
	
	/**
	 * The shared queue that changePassword adds its request to; it is set in onCreate, so it must
	 * exist before Next is tapped.
	 */
	private RequestQueue requestQueue;
	private PrimaryRequestQueue requestHelper;
	
	Handler responseHandler = new ChangeLoginPswHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestHelper = PrimaryRequestQueue.getInstance(getApplicationContext());
		this.requestQueue = this.requestHelper.getRequestQueue();
		// The layout has to be inflated before initViews, because findViewById returns null until
		// then and each setOnClickListener call would fail.
		setContentView(R.layout.change_login_psw);
		initViews();
	}
	
	/**
	 * Binds each view by id and makes this activity the click listener for the button, the
	 * background, the three toggles and the back bar, so every tap reaches onClick.
	 */
	private void initViews(){
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		oldPswInput = (EditText) findViewById(R.id.et_old_password);
		newPswInput = (EditText) findViewById(R.id.et_new_password);
		confirmPswInput = (EditText) findViewById(R.id.et_new_password_confirm);
		oldPswToggle = (CheckedTextView) findViewById(R.id.ctv_old_password);
		newPswToggle = (CheckedTextView) findViewById(R.id.ctv_new_password);
		confirmPswToggle = (CheckedTextView) findViewById(R.id.ctv_new_password_confirm);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		nextButton = (Button) findViewById(R.id.btn_next);
		
		nextButton.setOnClickListener(this);
		mainLayout.setOnClickListener(this);
		addTextWatchers();
		oldPswToggle.setOnClickListener(this);
		newPswToggle.setOnClickListener(this);
		confirmPswToggle.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}
	private void addTextWatchers(){
		oldPswInput.addTextChangedListener(new ChangeLoginPswFirstWatcher(this));
		newPswInput.addTextChangedListener(new ChangeLoginPswSecondWatcher(this));
		confirmPswInput.addTextChangedListener(new ChangeLoginPswThirdWatcher(this));
	}
	
	String newPsw;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_main:
			new KeyboardHider(ChangeLoginPsw.this, confirmPswInput).hideKeyboard();
			break;
		case R.id.btn_next:
			// Both new entries are trimmed before they are compared, so "abc " and "abc" count as
			// equal, and two empty fields also match.
			newPsw = confirmPswInput.getText().toString().trim();
			if(!newPswInput.getText().toString().trim().equals(confirmPswInput.getText().toString().trim())){
				ToastHelper.getInstance().showMessage(getApplicationContext(), 1004);
			}else{
				// A null stored username stops here with a toast. Otherwise the confirm field's
				// trimmed text is sent as the new password.
				String username = ConfigPrefs.getString("username");
				if (username == null) {
					ToastHelper.getInstance().showMessage(getApplicationContext(), 1003);
				}else{
					changePassword(username, oldPswInput.getText().toString().trim(), confirmPswInput.getText().toString().trim());
				}
			}	
			break;
		case R.id.ctv_old_password:
			// A checked toggle means the text is shown. A tap then masks it again with
			// TYPE_CLASS_TEXT plus the password variation and unchecks the toggle; otherwise the
			// field gets the visible-password type and the toggle is checked.
			if(oldPswToggle.isChecked()){
				oldPswInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				oldPswToggle.setChecked(false);
			}else{
				oldPswInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				oldPswToggle.setChecked(true);
			}
			// Changing the input type can move the cursor, so it is put back after the last
			// character.
			oldPswInput.setSelection(oldPswInput.getText().length());
			break;
		case R.id.ctv_new_password:
			if(newPswToggle.isChecked()){
				newPswInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				newPswToggle.setChecked(false);
			}else{
				newPswInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				newPswToggle.setChecked(true);
			}
			newPswInput.setSelection(newPswInput.getText().length());
			break;
		case R.id.ctv_new_password_confirm:
			if(confirmPswToggle.isChecked()){
				confirmPswInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				confirmPswToggle.setChecked(false);
			}else{
				confirmPswInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				confirmPswToggle.setChecked(true);
			}
			confirmPswInput.setSelection(confirmPswInput.getText().length());
			break;
		default:
			break;
		}
	}

	
	protected void changePassword(String username, String oldpassword,String newPassword) {
		String serverUri = AppConfig.apiBaseUrl + "changepwd.htm";
		// The token is read at send time. If none is stored, the user goes to Login and no request
		// is made.
		String tokenid = ConfigPrefs.getString("tokenid");
		if(tokenid == null){
			redirectToLogin();
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("oldpwd", oldpassword);
		params.put("newpwd", newPassword);
		params.put("tokenid", tokenid);
		
		// The activity and the response and error listeners built around it go into the request,
		// so the server's reply is handled in those listeners rather than in this method.
		NormalPostRequest request = new NormalPostRequest(this,serverUri,new ChangeLoginPswResponseListener(this),new ChangeLoginPswErrorListener(this), params);	
		requestQueue.add(request);
	}
	/**
	 * Finishing after Login starts takes this screen off the back stack, so pressing Back on Login
	 * does not return here.
	 */
	final void redirectToLogin() {
        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
        finish();
    }
}
