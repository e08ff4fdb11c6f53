package com.velvolin.evlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velvolin.evlib.activity.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void launchShowsVersionThenTheStationMap() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("当前版本 V1.0.0", ((TextView) activity.findViewById(R.id.splash_version)).getText().toString());
        TestBackend.settle(4000);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_site)).isChecked());
        assertTrue(activity.findViewById(R.id.splash_view).getVisibility() != View.VISIBLE);
        assertTrue(activity.findViewById(R.id.bmapView).isShown());
    }
}
