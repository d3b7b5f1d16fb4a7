package com.tools.app.request;

/**
 * name stays null until setName is called; onStart is inherited from BaseCallback.
 */
public abstract class BaseResultCallback implements BaseCallback {

    public abstract void onResult(DocumentTranslateResult result);

    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
