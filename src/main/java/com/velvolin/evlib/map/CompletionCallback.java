/*
 * Callback interface with a single no-argument method, onComplete.
 */
package com.velvolin.evlib.map;

public interface CompletionCallback {
    void onComplete();
}
