package com.velvolin.evlib;

import com.velvolin.evlib.util.LoadingDialog;

class ForceLogoutInterceptor
implements com.android.volley.RequestQueue.RequestFilter
{
	final MainActivity activity;
	
	ForceLogoutInterceptor(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean apply(com.android.volley.Request<?> request) {
		LoadingDialog.dismissLoading();
		return true;
	}

}
