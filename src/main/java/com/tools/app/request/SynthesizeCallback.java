package com.tools.app.request;

/**
 * Does not extend BaseCallback, so implementors get no onStart call.
 */
public interface SynthesizeCallback {

    void onSynthesizeFinish(String audioPath);
}
