package com.velvolin.evlib.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Section with a header and a body: a tap on the header opens or closes the body and turns the
 * arrow.
 */
public class AnimationLinearLayout extends LinearLayout implements View.OnClickListener {

    private View body;
    private ImageView arrow;
    private boolean animated;

    public AnimationLinearLayout(Context context) {
        super(context);
    }

    public AnimationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param animated whether opening and closing are animated
     */
    public void bindViews(View header, View body, ImageView arrow, boolean animated) {
        this.body = body;
        this.arrow = arrow;
        this.animated = animated;
        if (animated) {
            setLayoutTransition(new LayoutTransition());
        }
        header.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        body.setVisibility(body.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        float rotation = arrow.getRotation() == 0 ? 180 : 0;
        if (animated) {
            arrow.animate().rotation(rotation).setDuration(200);
        } else {
            arrow.setRotation(rotation);
        }
    }
}
