package com.tools.app.request;

/**
 * Extends BaseCallback, so implementors must also handle onStart.
 */
public interface SpeechTranslateCallback extends BaseCallback {

    void onResult(SpeechTranslateResult result);
}
