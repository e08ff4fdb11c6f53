/*
 * Volley request filter that matches every request, whatever its tag or type.
 */
package com.velvolin.evlib.activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class AlwaysTrueFilter implements RequestQueue.RequestFilter {
    final PersonalInfo outer;

    AlwaysTrueFilter(PersonalInfo outer) {
        this.outer = outer;
    }

    @Override
    public boolean apply(Request<?> request) {
        return true;
    }
}
