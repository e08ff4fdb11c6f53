/*
 * Volley error callback for an action request on the use-car fragment: it posts a runnable that
 * dismisses the loading indicator, then sends message code 404 to the fragment's handler.
 */
package com.velvolin.evlib.map;

import android.os.Message;

class ActionErrorListener implements com.android.volley.Response.ErrorListener {
    final UseCarFragment outer;
    private final String actionCode;

    ActionErrorListener(UseCarFragment fragment, String code) {
        this.outer = fragment;
        this.actionCode = code;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if ("5".equals(actionCode)) {
        } else if ("3".equals(actionCode)) {

        } else {
        }

        outer.handler.post(new ActionErrorRunnable(this));

        Message msg = new Message();
        msg.what = 404;
        outer.handler.sendMessage(msg);
    }
}
