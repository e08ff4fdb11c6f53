/*
 * Keeps one shared AlipayManager whose pay call starts a new thread for each payment, so the
 * payment never runs on the caller's thread and the result reaches the given PayCallback from that
 * thread.
 */
package com.velvolin.evlib.alipay;

import android.app.Activity;

/**
 * 功能说明：封装支付宝的public管理类
 */
public class AlipayManager {
	private static AlipayManager instance;
	
	private AlipayManager(){
		instance = this;
	}
	public static AlipayManager getInstance(){
		if(null == instance){
			instance = new AlipayManager();
		}
		
		return instance;
	}
	
	public void pay(Activity act, String paycontent, PayCallback callback){
		PayRunnable runnable = new PayRunnable(act, paycontent, callback);
		Thread thread = new Thread(runnable);
		thread.start();
	}
	

}
