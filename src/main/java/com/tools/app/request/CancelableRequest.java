package com.tools.app.request;

/**
 * Subclasses must supply onInstalled along with whatever TranslateTask requires.
 */
public abstract class CancelableRequest extends TranslateTask {
    public abstract void onInstalled();
}
