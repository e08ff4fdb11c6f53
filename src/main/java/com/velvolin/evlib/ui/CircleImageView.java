/*
 * Draws the ImageView's picture clipped to a circle centred in the padded area, then strokes a
 * ring around it when border_width is above zero. Ring width, colour and the overlay flag are read
 * from XML attributes once in the constructor, while onDraw works out the circle again from the
 * current size on every draw.
 */
package com.velvolin.evlib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velvolin.evlib.AttrIds;

/**
 * ImageView that shows its picture cut to a circle, with an optional ring around it.
 */
public class CircleImageView extends ImageView {

    /**
     * Ring width in pixels; at 0 no ring is drawn, and the picture fills the whole circle even
     * without overlay.
     */
    private final int borderWidth;
    /**
     * When true the picture keeps the full radius and the ring is painted over its edge; when
     * false the picture shrinks by the ring width.
     */
    private final boolean borderOverlay;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reset and refilled on every draw instead of being made anew each frame.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.Styleable.CircleImageView);
        borderWidth = a.getDimensionPixelSize(AttrIds.Styleable.CircleImageView_border_width, 0);
        borderPaint.setColor(a.getColor(AttrIds.Styleable.CircleImageView_border_color, Color.BLACK));
        borderOverlay = a.getBoolean(AttrIds.Styleable.CircleImageView_border_overlay, false);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        if (Build.VERSION.SDK_INT < 18) {
            // clipPath needs a software layer before API 18
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The circle fits the shorter side; for example, 100 by 60 pixels of content gives a
        // radius of 30 centred at (50, 30) plus padding.
        float radius = Math.min(width, height) / 2f;
        // Without overlay the picture ends where the ring starts.
        float imageRadius = borderOverlay ? radius : radius - borderWidth;
        clipPath.reset();
        clipPath.addCircle(cx, cy, imageRadius, Path.Direction.CW);
        // The clip is saved and restored so it cuts only the picture; the ring drawn afterwards is
        // not clipped.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so a radius of radius minus half the width keeps
            // the ring inside the circle; for example, radius 30 and width 4 stroke at 28,
            // covering 26 to 30, which meets the picture's radius of 26 when there is no overlay.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
