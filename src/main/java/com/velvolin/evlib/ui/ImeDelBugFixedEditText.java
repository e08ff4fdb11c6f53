/*
 * Wraps each input connection the field creates so that the delete key goes to delKeyListener when
 * one is set. This covers delete sent as a key event and delete sent as a one-character
 * deleteSurroundingText. Other key events and deletions pass through to the field's own
 * connection.
 */
package com.velvolin.evlib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * EditText that also reports the delete key of soft keyboards, which often delete through the
 * input connection instead of sending a key event (and send nothing on an empty field).
 */
public class ImeDelBugFixedEditText extends EditText {

	public interface OnDelKeyListener {
		void onDelKey();
	}

	OnDelKeyListener delKeyListener;

	public ImeDelBugFixedEditText(Context context) {
		super(context);
	}

	public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDelKeyEventListener(OnDelKeyListener listener) {
		delKeyListener = listener;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// A new wrapper is made for each connection the framework asks for, around the connection
		// the field would otherwise use.
		return new DelKeyInputConnection(this, super.onCreateInputConnection(outAttrs));
	}

	static class DelKeyInputConnection extends InputConnectionWrapper {
		final ImeDelBugFixedEditText editText;

		DelKeyInputConnection(ImeDelBugFixedEditText editText, InputConnection target) {
			super(target, true);
			this.editText = editText;
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			// Only the down event is taken; returning true keeps the field from deleting on its
			// own. The up event and all other keys go to the wrapped connection.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
					&& editText.delKeyListener != null) {
				editText.delKeyListener.onDelKey();
				return true;
			}
			return super.sendKeyEvent(event);
		}

		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			// one character back is the delete key
			if (beforeLength == 1 && afterLength == 0) {
				// The up event is sent only if the down event returned true, and the method
				// reports true only when both do.
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
						&& sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			}
			return super.deleteSurroundingText(beforeLength, afterLength);
		}
	}
}
