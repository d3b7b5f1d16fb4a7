package com.tools.app.request;

/**
 * Shared start hook extended by the error, recognize, success and result callbacks.
 */
public interface BaseCallback {

    void onStart();
}
