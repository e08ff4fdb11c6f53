package com.velvolin.evlib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.velvolin.evlib.AttrIds;

/**
 * Tab button of the main screen: shows a red dot while it has news, and asks its ToggleListener
 * before it checks itself, so a tab can be refused (e.g. login needed).
 */
public class MyRadioButton extends RadioButton {

    public interface ToggleListener {
        /** Returns false to keep the button unchecked. */
        boolean onToggle(long id);
    }

    private boolean hasNew;
    private ToggleListener toggleListener;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyRadioButton(Context context) {
        this(context, null);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.Styleable.myRadioButton);
        hasNew = a.getBoolean(AttrIds.Styleable.myRadioButton_hasNew, false);
        a.recycle();
        dotPaint.setColor(Color.RED);
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
        invalidate();
    }

    public void setToggleListener(ToggleListener listener) {
        toggleListener = listener;
    }

    @Override
    public void toggle() {
        // A radio button only ever toggles to checked; the listener may veto that.
        if (!isChecked() && toggleListener != null && !toggleListener.onToggle(getId())) {
            return;
        }
        super.toggle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasNew) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            Drawable top = getCompoundDrawables()[1];
            float x;
            if (top != null) {
                // at the top right corner of the tab icon
                x = (getWidth() + top.getIntrinsicWidth()) / 2f;
            } else {
                x = getWidth() - getPaddingRight() - radius;
            }
            canvas.drawCircle(x, getPaddingTop() + radius, radius, dotPaint);
        }
    }
}
