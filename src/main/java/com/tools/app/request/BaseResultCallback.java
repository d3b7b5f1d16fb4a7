package com.tools.app.request;

/**
 * sourcePath stays null until setSourcePath is called; onFailure is inherited from BaseCallback.
 */
public abstract class BaseResultCallback implements BaseCallback {

    public abstract void onResult(DocumentTranslateResult result);

    private String sourcePath;

    public final String getSourcePath() {
        return sourcePath;
    }

    public final void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }
}
