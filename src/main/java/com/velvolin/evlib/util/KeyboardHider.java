/*
 * Hides the soft keyboard for a given view's window. Use an instance that keeps the Context and
 * View for repeated calls, or the static method for a one-off call; both run the same steps.
 */
package com.velvolin.evlib.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHider {
    private Context context;

    private View view;

    public KeyboardHider(Context context, View view){
        this.context = context;
        this.view = view;

    }

    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is done while the input method manager reports itself inactive. Flags 0 requests
        // a hide even if the keyboard was opened explicitly.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, View view){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
