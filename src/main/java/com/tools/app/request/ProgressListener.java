package com.tools.app.request;

/**
 * Implementations receive the file name, the bytes read so far, the content length and an end flag.
 */
public interface ProgressListener {

    void onProgress(String filename, long bytesRead, long contentLength, boolean isEnd);
}
