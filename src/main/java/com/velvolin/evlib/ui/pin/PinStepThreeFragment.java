/*
 * Last step: the user enters the new PIN, and a tap on next posts it to changepin.htm through
 * Volley, together with the stored username, the step-two password and the stored tokenid.
 * PinInputVerifyListener keeps the button enabled only while the PIN input is valid. Replies
 * arrive through PinChangeResponseListener and PinChangeErrorListener, which post results to
 * handler. PinStepThreeHandler then shows a toast and may tell the host to finish.
 */
package com.velvolin.evlib.ui.pin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.velvolin.evlib.R;
import com.velvolin.evlib.model.PinHolder;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.InputPinNumber;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.ui.base.StepListener;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.util.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Pin 第三步界面
 */
public class PinStepThreeFragment extends Fragment implements View.OnClickListener {

    StepListener host;
    View nextButton = null;
    InputPinNumber pinInput;

    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs it;
     * both request listeners post their results here.
     */
    Handler handler = new PinStepThreeHandler(this);
    private PrimaryRequestQueue requestManager;
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.personinfo_change_pin_step_three, null);
        nextButton = rootView.findViewById(R.id.personinfo_three_step_next_view);

        pinInput = (InputPinNumber) rootView.findViewById(R.id.personinfo_three_step_et_idcard);
        pinInput.setInputVerifyListener(new PinInputVerifyListener(this));
        nextButton.setOnClickListener(this);
        // The queue is fetched here, so submitPinChange relies on onCreateView having run; clicks
        // come only from nextButton, which exists from then on.
        requestManager = PrimaryRequestQueue.getInstance(nextButton.getContext());
        requestQueue = requestManager.getRequestQueue();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (StepListener) activity;
    }

    @Override
    public void onClick(View v) {
        String username = ConfigPrefs.getString("username");
        // The stored password is only a fallback: it is replaced, even by null, whenever the
        // host's step data is a PinHolder.
        String password = ConfigPrefs.getString("password");
        Object obj = host.getStepData();
        if (obj instanceof PinHolder) {
            PinHolder holder = (PinHolder) obj;
            password = holder.getPassword();
        }

        // A null or invalid password stops here with a toast, and no request is sent.
        if ((password == null) || (!ValidationUtil.isValidPassword(password))) {
            ToastHelper.getInstance().show(v.getContext(), 0, "密码错误！", 0);
            return;
        }
        String pin = pinInput.getText().toString().trim();

        submitPinChange(username, password, pin);
    }

    protected void submitPinChange(String username, String oldPin, String pin) {
        String url = AppConfig.apiBaseUrl + "changepin.htm";
        String tokenId = ConfigPrefs.getString("tokenid");
        // Without a token the host receives 1021 and no request is built.
        if (tokenId == null) {
            host.onStepEvent(1021, null);
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put(RequestParam.USERNAME.getValue(), username);
        // oldPin holds the password chosen in onClick and is sent under the PASSWORD key.
        params.put(RequestParam.PASSWORD.getValue(), oldPin);
        params.put(RequestParam.PIN.getValue(), pin);
        params.put(RequestParam.TOKENID.getValue(), tokenId);

        Response.Listener<JSONObject> responseListener = new PinChangeResponseListener(this);
        Response.ErrorListener errorListener = new PinChangeErrorListener(this);
        NormalPostRequest request = new NormalPostRequest(getActivity(), url, responseListener,
                errorListener, params);
        requestQueue.add(request);
    }

}
