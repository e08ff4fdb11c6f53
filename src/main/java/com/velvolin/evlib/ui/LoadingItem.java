package com.velvolin.evlib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Inline progress row: a small spinner with "loading" text, shown while a request runs.
 */
public class LoadingItem extends LinearLayout {

    public LoadingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A layout may give the row its own children; otherwise it builds the spinner and text.
        if (getChildCount() == 0) {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            addView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall));
            TextView text = new TextView(getContext());
            text.setText("正在加载...");
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            addView(text);
        }
    }
}
