/*
 * Keeps one shared set of 60-second countdown timers keyed by bizId. A countdown outlives the
 * SmsVerfiyUI that started it, and a new view can take it over through attachTimerListener. Each
 * timer counts by posting a CountdownTick to the shared handler once a second. The enabled flag
 * picks the button text: startTimer sets it and SmsResultForwarder clears it after a successful
 * verification.
 */
package com.velvolin.evlib.ui.smsverify;

import android.os.Handler;

import java.util.HashMap;

public class SmsCodeManager{
	private static SmsCodeManager instance=new SmsCodeManager();

	private SmsCodeManager(){	
	
	}
	
	public static SmsCodeManager getInstance(){
		return instance;
	}
	
	public static String typeRegister="REG";
	public static String typePassword="PASS";
	public static String typePin="PIN";
	public static String typeDeposit="DEPOSIT";

	
	/**
	 * Created with no arguments, so it uses the looper of the thread that first loads this class,
	 * and every tick runs on that thread.
	 */
	Handler handler=new Handler();
	/**
	 * Raw map from bizId string to CountdownTimer. Only startTimer adds entries.
	 */
	private HashMap timers=new HashMap();
	
	/**
	 * Reuses the bizId's timer if it exists and attaches the listener, which at once receives the
	 * current count. It then starts the timer and marks it enabled.
	 */
	public void startTimer(String bizId,CountdownListener listener){
		CountdownTimer timer =(CountdownTimer) timers.get(bizId);
		
		if(timer==null){
			timer=new CountdownTimer(listener);
			timers.put(bizId, timer);
		}else{
			timer.attachListener(listener);
		}
		
		timer.start(listener);
		timer.setEnabled(true);
	}
	
	public void attachTimerListener(String bizId,CountdownListener listener){
		CountdownTimer timer =(CountdownTimer) timers.get(bizId);
		if(timer!=null){
			timer.attachListener(listener);
		}	
	}
	
	public void setTimerEnabled(String bizId,boolean enabled){
		CountdownTimer timer =(CountdownTimer) timers.get(bizId);
		if(timer!=null){
			timer.setEnabled(enabled);
		}
	}
	public boolean isTimerEnabled(String bizId){
		CountdownTimer timer =(CountdownTimer) timers.get(bizId);
		// An unknown bizId reports false, as in isTimerCounting.
		return timer!=null?timer.isEnabled():false;
	}
	public boolean isTimerCounting(String bizId){
		CountdownTimer timer =(CountdownTimer) timers.get(bizId);
		return timer!=null?timer.hasRemaining():false;
	}
	
	
	public interface CountdownListener {		
		void onCountdownTick(int interval, boolean finished,boolean enabled); // called on every tick of the timer
		void onCountdownStart();
	}

	public class CountdownTimer{
		
		/**
		 * Outer instance; CountdownTick reaches the handler through it.
		 */
		final SmsCodeManager manager=SmsCodeManager.this;
		private int totalSeconds=60;
		/**
		 * remaining stays at 60 and elapsed counts ticks, so seconds left is their difference:
		 * after 15 ticks, 45.
		 */
		int remaining=totalSeconds;  //total count
		int elapsed;		 //tick count
		CountdownListener listener;
		Runnable tickTask=new CountdownTick(CountdownTimer.this);

		boolean running=false;
		boolean enabled=true;
		
		public CountdownTimer(CountdownListener listener) {
			this.listener = listener;
		}
		/**
		 * Swaps the listener and sends it the current state at once, so a newly attached view
		 * shows the seconds left. finished is true when none remain.
		 */
		public void attachListener(CountdownListener listener) {
			this.listener=listener;
			if(this.listener!=null){
				this.listener.onCountdownTick(remaining - elapsed , 
						(remaining - elapsed)<=0?true:false, enabled);
			}
		}

		/**
		 * elapsed is reset only when the timer is not running, so a second start keeps the current
		 * count. The first tick fires one second later.
		 */
		public void start(CountdownListener listener) {

			if(!running){
				this.elapsed=0;
			}
			this.listener=listener;
			running=true;
			handler.postDelayed(tickTask, 1000);       
			if (listener != null)
				listener.onCountdownStart();
		}
		
		public void setEnabled(boolean isEnabled){
			this.enabled=isEnabled;
		}
		public boolean isEnabled(){
			return this.enabled;
		}
		public boolean hasRemaining(){
			return (remaining - elapsed)>0?true:false;
		}
	}

}
