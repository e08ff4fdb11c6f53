/*
 * Callbacks through which step pages report events and pass data.
 */
package com.velvolin.evlib.ui.base;

public interface StepListener {
	
	void onStepEvent(int what, Object obj);
	
	Object getStepData();
}
