/*
 * On any Volley error, posts TimeoutToastTask to loginButton so loading is hidden and the toast
 * appears on the UI thread.
 */
package com.velvolin.evlib.activity;

class TimeoutErrorListener implements com.android.volley.Response.ErrorListener {
    final Login login;

    TimeoutErrorListener(Login login) {
        this.login = login;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        login.loginButton.post(new TimeoutToastTask(this));
    }
}
