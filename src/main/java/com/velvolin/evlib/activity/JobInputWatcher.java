/*
 * Keeps MyJob's finish button and clear button in step with the content field: any non-blank text
 * enables finishing and shows the clear button, and blank text undoes both.
 */
package com.velvolin.evlib.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velvolin.evlib.R;

/**
 * Input text watcher;
 */

class JobInputWatcher implements TextWatcher {
    final MyJob outer;

    JobInputWatcher(MyJob outer) {
        this.outer = outer;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads contentInput directly rather than s and trims it, so "   " counts as empty and
        // disables finishing.
        if (outer.contentInput.getText().toString().trim().length() > 0) {
            outer.finishText.setTextColor(outer.getResources().getColor(R.color.button_normal));
            outer.finishLayout.setEnabled(true);
            outer.clearButton.setVisibility(View.VISIBLE);
        }else{
            outer.finishText.setTextColor(outer.getResources().getColor(R.color.tips_text));
            outer.finishLayout.setEnabled(false);
            outer.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only onTextChanged acts; this callback and afterTextChanged are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
