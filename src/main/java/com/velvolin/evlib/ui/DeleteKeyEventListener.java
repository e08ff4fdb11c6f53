/*
 * Routes delete key presses from a view to the GridPasswordView's delKeyListener.
 */
package com.velvolin.evlib.ui;

import android.view.KeyEvent;
import android.view.View;

class DeleteKeyEventListener implements View.OnKeyListener {
	final GridPasswordView passwordView;

	DeleteKeyEventListener(GridPasswordView view) {
		passwordView = view;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the down action is matched, so one press triggers one deletion, and returning true
		// consumes the event.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
			passwordView.delKeyListener.onDelKey();
			return true;
		}
		return false;
	}
}
