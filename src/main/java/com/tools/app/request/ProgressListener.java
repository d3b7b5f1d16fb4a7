package com.tools.app.request;

/**
 * Implementations receive the file name, the total and uploaded byte counts, and an end flag.
 */
public interface ProgressListener {

    void onProgress(String filename, long totalBytes, long uploaded, boolean isEnd);
}
