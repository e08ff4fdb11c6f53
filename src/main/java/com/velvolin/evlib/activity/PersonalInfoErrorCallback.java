/*
 * Volley error listener for PersonalInfo that ignores the error details and moves to the UI thread
 * to run PersonalInfoErrorTask.
 */
package com.velvolin.evlib.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PersonalInfoErrorCallback implements Response.ErrorListener {
    final PersonalInfo outer;

    PersonalInfoErrorCallback(PersonalInfo outer) {
        this.outer = outer;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        outer.runOnUiThread(new PersonalInfoErrorTask(this));

    }
}
