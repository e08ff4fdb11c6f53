package com.velvolin.evlib.ui.smsverify;

public interface VerifyCallback {
	// resultCode: 2 = send code, 3 = verify code; resultMode: -1 = success, 0 = failure
	
	void onVerifyResult(int resultCode,int resultMode, Object data);
}
