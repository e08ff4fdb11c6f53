package com.velvolin.evlib.ui;

/**
 * Holder of the result listener type used by dialogs and views that finish with a result code.
 */
public class ResultDialog {

	/** btnID: the code the dialog or view finished with (2 = closed). */
	public interface DialogResultListener {
		void onResult(int btnID);
	}
}
