package com.tools.app.request;

/**
 * Does not extend BaseCallback, so implementors get no onFailure call.
 */
public interface SynthesizeCallback {

    void onSynthesizeFinish(String audioPath);
}
