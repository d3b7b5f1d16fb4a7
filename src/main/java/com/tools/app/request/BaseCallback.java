package com.tools.app.request;

/**
 * Shared hook extended by the error, recognize, success and result callbacks: onStart is called
 * when a request fails.
 */
public interface BaseCallback {

    void onStart();
}
