/*
 * Hides the fragment's clearLayout view, posted to that view by the action response listener after
 * a successful operation "2".
 */
package com.velvolin.evlib.map;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final MessageActionResponseListener owner;

    HideLoadingRunnable(MessageActionResponseListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.owner.clearLayout.setVisibility(View.GONE);
    }
}
