/*
 * Filter for a Volley RequestQueue: its boolean result tells the queue which requests to act on,
 * and true is returned only for the fragment's tag.
 */
package com.velvolin.evlib.map;

/**
 * Request filter that matches requests tagged "TabUseCar"; when one matches,
 * the loading dialog is dismissed.
 */
class RequestCancelFilter implements com.android.volley.RequestQueue.RequestFilter {
    final UseCarFragment outer;

    RequestCancelFilter(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public boolean apply(com.android.volley.Request<?> event) {
        boolean intercept = false;
        // The tag is cast to String, so a request tagged with another type throws
        // ClassCastException here.
        String eventName = (String) event.getTag();
        if ("TabUseCar".equals(eventName)) {
            if (outer.loadingDialog != null && outer.loadingDialog.isShowing()) {
                outer.loadingDialog.dismiss();
                // Clearing the field means later matching requests in the same pass skip the
                // dismiss.
                outer.loadingDialog = null;
            }

            intercept = true;
        }

        return intercept;
    }
}
