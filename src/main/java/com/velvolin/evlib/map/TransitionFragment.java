/*
 * Fragment base class that makes each activity started through it slide in from the right, by
 * calling overridePendingTransition right after the launch.
 */
package com.velvolin.evlib.map;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velvolin.evlib.R;

public class TransitionFragment extends Fragment {
    /**
     * Set only in onAttach, so before attachment it is null and launches run without the slide
     * animation.
     */
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (this.activity != null) {
            this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        super.startActivityForResult(intent, i);
        if (this.activity != null) {
            this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
