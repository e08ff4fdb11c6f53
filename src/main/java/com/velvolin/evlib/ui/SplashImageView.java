package com.velvolin.evlib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * The splash picture of the main screen.
 */
public class SplashImageView extends ImageView {

    /** Fades the splash away. */
    public interface SplashTapListener {
        void fadeSplash(View view);
    }

    public SplashImageView(Context context) {
        super(context);
    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
