/*
 * Volley success listener for a profile field update; it carries the edited category and value
 * with the response to the UI thread, where ProfileUpdateTask applies them.
 */
package com.velvolin.evlib.activity;

import org.json.JSONObject;

import com.android.volley.Response;

class ProfileUpdateCallback implements Response.Listener<JSONObject> {
    final PersonalInfo outer;
    private final String category;
    private final String value;

    ProfileUpdateCallback(PersonalInfo outer, String category, String value) {
        this.outer = outer;
        this.category = category;
        this.value = value;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(final JSONObject response) {
        outer.runOnUiThread(new ProfileUpdateTask(this, response, category, value));
    }

}
