/*
 * Volley success listener for PersonalInfo's request; it moves the JSON response onto the UI
 * thread, where PersonalInfoResponseTask reads it.
 */
package com.velvolin.evlib.activity;

import org.json.JSONObject;

import com.android.volley.Response;

class PersonalInfoResponseCallback implements Response.Listener<JSONObject> {
    final PersonalInfo outer;

    PersonalInfoResponseCallback(PersonalInfo outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(final JSONObject response) {
        outer.runOnUiThread(new PersonalInfoResponseTask(this, response));
    }
}
