package com.velvolin.evlib;

import com.velvolin.evlib.util.LoadingDialog;

class ForceLogoutInterceptor
implements com.a.a.p.a_2
{
	final MainActivity activity;
	
	ForceLogoutInterceptor(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean a(com.a.a.n paramn) {
		LoadingDialog.dismissLoading();
		return true;
	}

}
