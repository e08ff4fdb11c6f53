package com.velvolin.evlib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.velvolin.evlib.R;

/**
 * PIN entry: a grid of six digit cells. Reports after every change whether all six digits are
 * in.
 */
public class InputPinNumber extends LinearLayout {

    GridPasswordView pinGrid;
    BooleanCallback validityListener;

    public InputPinNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.input_pin_number, this);
        pinGrid = (GridPasswordView) findViewById(R.id.input_pin_grid);
        pinGrid.setOnPasswordChangedListener(new PinChangedListener(this));
    }

    public void setInputVerifyListener(BooleanCallback listener) {
        validityListener = listener;
    }

    public String getText() {
        return pinGrid.getPassword();
    }
}
