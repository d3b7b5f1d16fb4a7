package com.tools.app.request;

/**
 * Subclasses must supply execute2 along with whatever TranslateTask requires.
 */
public abstract class CancelableRequest extends TranslateTask {
    public abstract void execute2();
}
