/*
 * Draws a small red dot just after the end of the first text line while hasNew is set. setHasNew
 * invalidates so the next draw adds or drops the dot.
 */
package com.velvolin.evlib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tab label that shows a red dot after its text while there is something new.
 */
public class NoticeTextView extends TextView {

    private boolean hasNew;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NoticeTextView(Context context) {
        this(context, null);
    }

    public NoticeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        // Before a layout exists, or with no lines, there is nowhere to place the dot, so none is
        // drawn.
        if (hasNew && layout != null && layout.getLineCount() > 0) {
            float radius = 3 * getResources().getDisplayMetrics().density;
            float x = Math.min(getCompoundPaddingLeft() + layout.getLineRight(0) + 2 * radius,
                    getWidth() - radius);
            // Places the top of the dot level with the top of the first line.
            float y = getExtendedPaddingTop() + layout.getLineTop(0) + radius;
            canvas.drawCircle(x, y, radius, dotPaint);
        }
    }
}
