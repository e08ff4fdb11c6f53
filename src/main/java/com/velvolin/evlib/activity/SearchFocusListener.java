/*
 * Shows the clear button only while the keyword input has focus and contains text. Losing focus,
 * or a focus change on any other view, hides it, and INVISIBLE keeps the button's layout space.
 */
package com.velvolin.evlib.activity;

import android.text.TextUtils;
import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
	final SearchActivity activity;
	SearchFocusListener(SearchActivity t){
		activity = t;
	}
	
	@Override
	public void onFocusChange(View view, boolean bFocus) {
		if (bFocus && activity.keywordInput.equals(view)) {
			if (!TextUtils.isEmpty(activity.keywordInput.getText().toString())) {
				activity.clearButton.setVisibility(View.VISIBLE);
			} else {
				activity.clearButton.setVisibility(View.INVISIBLE);
			}
		} else {
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}

	
}
