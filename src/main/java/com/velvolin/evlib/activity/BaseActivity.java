package com.velvolin.evlib.activity;

import android.app.Activity;

/**
 * Common superclass of the app's screens. The screens use only the Activity API through it.
 */
public class BaseActivity extends Activity {
}
