/*
 * Handles a click on the first step row when both steps show: it checks and highlights step one,
 * greys step two, and sets the action button and tip to the auth text. NextStepClickListener then
 * reads that label to call onAuthClick.
 */
package com.velvolin.evlib.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velvolin.evlib.R;

class StepOneClickListener implements View.OnClickListener {
    private final CheckedTextView ctvStep1;
    private final CheckedTextView ctvStep2;
    private final TextView next;
    private final Context context;
    private final TextView tips;

    StepOneClickListener(CheckedTextView ctvStep1, CheckedTextView ctvStep2, TextView next, Context context, TextView tips) {
        this.ctvStep1 = ctvStep1;
        this.ctvStep2 = ctvStep2;
        this.next = next;
        this.context = context;
        this.tips = tips;
    }

    @Override
    public void onClick(View view) {
        // Mirrors StepTwoClickListener, so switching back and forth always leaves exactly one row
        // checked.
        ctvStep1.setChecked(true);
        ctvStep2.setChecked(false);
        next.setText("去认证");
        ctvStep2.setTextColor(context.getResources().getColor(R.color.dimgrey));
        ctvStep1.setTextColor(context.getResources().getColor(R.color.button_normal));
        tips.setText("身份认证是获取驾驶人信息、获得用车权限的前提凭证");
    }
}
