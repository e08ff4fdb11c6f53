package com.velvolin.evlib.ui;

/**
 * Reports whether an input is valid (or a state is on) each time it changes.
 */
public interface BooleanCallback {
	void onResult(boolean value);
}
