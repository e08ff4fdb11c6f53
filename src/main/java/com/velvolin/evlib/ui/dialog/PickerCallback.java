package com.velvolin.evlib.ui.dialog;

/**
 * Told when an ActionSheet is closed without a pick (cancel button, back key or outside tap). An
 * ActionSheet reports this to its ActionListener when that listener is also a PickerCallback.
 */
public interface PickerCallback {
	void onPickerCancel(Object sheet);
}
