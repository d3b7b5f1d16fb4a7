package com.tools.app.request;

/**
 * Subclasses must supply onInstalled along with whatever DownloadTask requires.
 */
public abstract class LanguagePackageTask extends DownloadTask {
    public abstract void onInstalled();
}
