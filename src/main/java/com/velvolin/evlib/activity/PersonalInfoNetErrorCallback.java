/*
 * Volley error listener for PersonalInfo that drops the error object and runs
 * PersonalInfoNetErrorTask on the UI thread.
 */
package com.velvolin.evlib.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PersonalInfoNetErrorCallback implements Response.ErrorListener {
    final PersonalInfo outer;

    PersonalInfoNetErrorCallback(PersonalInfo outer) {
        this.outer = outer;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        outer.runOnUiThread(new PersonalInfoNetErrorTask(this));
    }
}
