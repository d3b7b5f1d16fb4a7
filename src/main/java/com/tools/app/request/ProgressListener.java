package com.tools.app.request;

/**
 * Implementations receive the URL, the bytes read so far, the content length and an end flag.
 */
public interface ProgressListener {

    void onProgress(String url, long bytesRead, long contentLength, boolean isEnd);
}
