/*
 * Runnable that shows ToastHelper's toast for the value 1000 in PersonalInfo's application
 * context; it is queued by PersonalInfoNetErrorCallback.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class PersonalInfoNetErrorTask implements Runnable {
    final PersonalInfoNetErrorCallback parent;

    PersonalInfoNetErrorTask(PersonalInfoNetErrorCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastHelper.getInstance().showToast(
                parent.outer.getApplicationContext(), 1000);
    }
}
