package com.tools.app.request;

/**
 * Extends BaseCallback, so implementors must also handle onStart.
 */
public interface ErrorCallback extends BaseCallback {

    void onResult(SpeechTranslateResult result);
}
