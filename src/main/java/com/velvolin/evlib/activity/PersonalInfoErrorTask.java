/*
 * Shows the toast ToastHelper gives for the value 1000, in PersonalInfo's application context, on
 * the UI thread.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class PersonalInfoErrorTask implements Runnable {
    final PersonalInfoErrorCallback parent;

    PersonalInfoErrorTask(PersonalInfoErrorCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastHelper.getInstance().showToast(
                parent.outer.getApplicationContext(), 1000);
    }
}
