package com.velvolin.evlib.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Reports the end of a ZoomImageView zoom to its transform listener.
 */
class TransformEndListener extends AnimatorListenerAdapter {
    final ZoomImageView imageView;
    private final int state;

    TransformEndListener(ZoomImageView view, int state) {
        imageView = view;
        this.state = state;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        imageView.onTransformComplete(state);
    }
}
