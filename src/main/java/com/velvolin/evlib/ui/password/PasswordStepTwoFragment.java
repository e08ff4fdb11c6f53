/*
 * Second step: collects the new password twice and checks that the trimmed entries match before
 * posting them to the change-password endpoint. The next button is enabled only while both
 * InputPassword fields report valid input, through FirstInputListener and SecondInputListener
 * writing the two flags here. The Volley reply arrives in ChangePasswordResponseListener or
 * ChangePasswordErrorListener, which post their work back onto stepView. On success the host
 * receives event 1001 and closes.
 */
package com.velvolin.evlib.ui.password;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.InputPassword;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.ui.base.StepListener;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;

import java.util.HashMap;
import java.util.Map;

/*
 * 修改密码页
 */

public class PasswordStepTwoFragment extends Fragment implements OnClickListener{
	View nextView=null;
	InputPassword passwordInput;
	InputPassword confirmInput;
	/**
	 * Kept as a field because the Volley listeners post their UI tasks onto it and use its context
	 * for toasts.
	 */
	View stepView;
	private PrimaryRequestQueue requestManager;
    private RequestQueue requestQueue;
	
	StepListener host;
	
	/**
	 * Written by the two input listeners; the next button is enabled only while both are true.
	 */
	boolean passwordValid = false;
	boolean confirmValid = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		stepView=inflater.inflate(R.layout.personinfo_change_password_step_two, null);
		nextView= stepView.findViewById(R.id.personinfo_password_step_two_next_view);
		passwordInput= (InputPassword) stepView.findViewById(R.id.personinfo_password_step_et_idcard);
		confirmInput= (InputPassword) stepView.findViewById(R.id.personinfo_password_step_et_idcard_ag);
		confirmInput.setIconBg(getResources().getDrawable(R.drawable.password_img));
		confirmInput.setHint("重复密码");
		passwordInput.setInputVerifyListener(new FirstInputListener(this));
		confirmInput.setInputVerifyListener(new SecondInputListener(this));
		nextView.setOnClickListener(this);
		requestManager = PrimaryRequestQueue.getInstance(nextView.getContext());
		requestQueue = requestManager.getRequestQueue();
		return stepView;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (StepListener) activity;
	}
	
	@Override
	public void onClick(View v) {
		// Compares trimmed texts, so entries that differ only in leading or trailing spaces count
		// as equal, and the trimmed value is what gets sent.
		if(!confirmInput.getText().toString().trim().equals(passwordInput.getText().toString().trim())){
            ToastHelper.getInstance().show(passwordInput.getContext(), 0, passwordInput.getResources().getString(R.string.input_password_twice_but_not_same_msg), 3000);
        }else{
        	if (host != null) {
        		String phone = ConfigPrefs.getString("username");
            	String oldPassword = ConfigPrefs.getString("password");
            	// Without a stored username there is no phone to submit, so the code 1003 toast is
            	// shown and no request is made.
            	if (phone == null) {
            		ToastHelper.getInstance().show(passwordInput.getContext(), 1003);
            	} else {
            		submitChange(phone, passwordInput.getText().toString().trim());
            	}
        	}
        }
	}
	
	/**
	 * Sends phone, new password and username, the last being the same phone value, as POST
	 * parameters. The same map goes to the response listener, so a success can store the password
	 * that was sent.
	 */
	protected void submitChange(String phone, String password) {
		String urlStr = AppConfig.apiBaseUrl + "changepwd.htm";
		Map map = new HashMap();
        map.put(RequestParam.PHONE.getValue(), phone);
        map.put(RequestParam.PASSWORD.getValue(), password);
        map.put(RequestParam.USERNAME.getValue(), phone);
        NormalPostRequest jsObjRequest = new NormalPostRequest(
                getActivity(),
                urlStr, 
                new ChangePasswordResponseListener(this, map),
                new ChangePasswordErrorListener(this),
                map);
        // Adding the request to the queue only enqueues it; this method returns before any reply
        // arrives.
        requestQueue.add(jsObjRequest);
	}

}
