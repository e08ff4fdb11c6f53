/*
 * SmsVerfiyUI's own result listener. It maps each resultCode and resultMode pair to a view update
 * posted through singleLineView, then passes the same values on to the outer VerifyCallback when
 * one is set.
 */
package com.velvolin.evlib.ui.smsverify;

class SmsResultForwarder implements SmsVerfiyUI.VerifyResultListener {
	final SmsVerfiyUI ui;

	SmsResultForwarder(SmsVerfiyUI ui) {
		this.ui = ui;
	}

	@Override
	public void onVerifyResult(int resultCode, int resultMode, Object data) {
		
		if(resultMode!=-1){
			if(resultCode==3){
				ui.singleLineView.post(new ResetViewsRunnable(this));
			}else if(resultCode==2){
				ui.singleLineView.post(new RetryHintRunnable(this));
			}
		}else{
			if(resultCode==2){
				ui.singleLineView.post(new RetryTextRunnable(this));
			}else if(resultCode==3){
				// A successful verification (3, -1) disables the timer, so later ticks and
				// setBizId show the first get-code hint.
				SmsCodeManager.getInstance().setTimerEnabled(ui.bizId, false);
				ui.singleLineView.post(new GetCodeHintRunnable(this));
			}
		}
       
		if (ui.verifyListener != null) {
			ui.verifyListener.onVerifyResult(resultCode,resultMode, data);
		}
	}

}
