package com.tools.app.request;

/**
 * Shared hook extended by the speech, text, picture and document callbacks: onFailure is called
 * when a request fails.
 */
public interface BaseCallback {

    void onFailure();
}
