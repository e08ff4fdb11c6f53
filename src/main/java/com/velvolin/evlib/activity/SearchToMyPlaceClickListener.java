/*
 * Returns result -1 (Activity.RESULT_OK) with "tomyplace" true, hides the keyboard from the
 * keyword input, then closes the search screen. The result is set before finish so that it reaches
 * the caller.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.view.View;

import com.velvolin.evlib.util.KeyboardHider;

class SearchToMyPlaceClickListener implements View.OnClickListener {
	final SearchActivity.SearchAdapter adapter;
	SearchToMyPlaceClickListener(SearchActivity.SearchAdapter t){
		adapter = t;
	}
	@Override
	public void onClick(View v) {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("tomyplace", true);
		adapter.activity.setResult(-1, resultIntent);
		new KeyboardHider(adapter.activity, adapter.activity.keywordInput).hideKeyboard();
		adapter.activity.finish();
	}
	
}
