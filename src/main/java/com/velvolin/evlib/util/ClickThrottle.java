/*
 * Reports whether a call falls within 500 ms of the last accepted call, using one static
 * timestamp.
 */
package com.velvolin.evlib.util;

public class ClickThrottle {

	private static long lastCallTime = 0;


public synchronized static boolean isDebounced(){
	long now = System.currentTimeMillis();
	//距上次调用不足500毫秒视为重复调用
	if(now-lastCallTime<500){
		return true;
	}
	// Only accepted calls move the window: calls at 1000, 1300 and 1600 ms return false, true,
	// false.
	lastCallTime = now;
	return false;

}


}
