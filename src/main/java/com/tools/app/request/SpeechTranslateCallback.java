package com.tools.app.request;

/**
 * Extends BaseCallback, so implementors must also handle onFailure.
 */
public interface SpeechTranslateCallback extends BaseCallback {

    void onResult(SpeechTranslateResult result);
}
