/*
 * Handles a click on the second step row when both steps show: it checks and highlights step two,
 * greys step one, and sets the tip and the action button's recharge label built from price.
 */
package com.velvolin.evlib.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velvolin.evlib.R;

class StepTwoClickListener implements View.OnClickListener {
    private final CheckedTextView ctvStep1;
    private final CheckedTextView ctvStep2;
    private final Context context;
    private final TextView next;
    private final String price;
    private final TextView tips;

    StepTwoClickListener(CheckedTextView ctvStep1, CheckedTextView ctvStep2, Context context, TextView next, String price, TextView tips) {
        this.ctvStep1 = ctvStep1;
        this.ctvStep2 = ctvStep2;
        this.context = context;
        this.next = next;
        this.price = price;
        this.tips = tips;
    }

    @Override
    public void onClick(View view) {
        ctvStep1.setChecked(false);
        ctvStep2.setChecked(true);
        ctvStep1.setTextColor(context.getResources().getColor(R.color.dimgrey));
        ctvStep2.setTextColor(context.getResources().getColor(R.color.button_normal));
        // For example, price "500" puts 500 into the recharge label. That label doesn't match the
        // auth text, so NextStepClickListener calls onRechargeClick.
        next.setText("账户充值" + price + "元");
        tips.setText("用车前，您账户余额中的1000元将作为用车保证金暂时被冻结");
    }
}
