package com.velvolin.evlib.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * Full-screen image that zooms in from the rectangle of the picture that was tapped, and back
 * into it before the screen closes. The transform listener gets 1 when zooming in ended and 2
 * when zooming out ended.
 */
public class ZoomImageView extends ImageView {

    static final int STATE_TRANSFORM_IN = 1;
    static final int STATE_TRANSFORM_OUT = 2;

    private int sourceWidth;
    private int sourceHeight;
    private int sourceX;
    private int sourceY;
    /** The transform waiting for the first layout, or 0. */
    private int pendingState;
    private ResultDialog.DialogResultListener transformListener;

    public ZoomImageView(Context context) {
        super(context);
    }

    /** Size and screen position of the picture the view zooms from and back to. */
    public void setSourceRect(int width, int height, int x, int y) {
        sourceWidth = width;
        sourceHeight = height;
        sourceX = x;
        sourceY = y;
    }

    public void setOnTransformListener(ResultDialog.DialogResultListener listener) {
        transformListener = listener;
    }

    public void startEnterAnimation() {
        startTransform(STATE_TRANSFORM_IN);
    }

    public void startExitAnimation() {
        startTransform(STATE_TRANSFORM_OUT);
    }

    /** Zooms back out into the source rectangle, as back does. */
    public void startTransform() {
        startExitAnimation();
    }

    private void startTransform(int state) {
        if (getWidth() == 0 || getHeight() == 0) {
            // not laid out yet: run once the size is known
            pendingState = state;
            return;
        }
        pendingState = 0;
        int[] location = new int[2];
        getLocationOnScreen(location);
        float scaleX = sourceWidth / (float) getWidth();
        float scaleY = sourceHeight / (float) getHeight();
        float translationX = sourceX - location[0];
        float translationY = sourceY - location[1];
        setPivotX(0);
        setPivotY(0);
        if (state == STATE_TRANSFORM_IN) {
            setScaleX(scaleX);
            setScaleY(scaleY);
            setTranslationX(translationX);
            setTranslationY(translationY);
            animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(300)
                    .setListener(new TransformEndListener(this, state));
        } else {
            animate().scaleX(scaleX).scaleY(scaleY).translationX(translationX)
                    .translationY(translationY).setDuration(300)
                    .setListener(new TransformEndListener(this, state));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingState != 0) {
            startTransform(pendingState);
        }
    }

    void onTransformComplete(int state) {
        if (transformListener != null) {
            transformListener.onResult(state);
        }
    }
}
