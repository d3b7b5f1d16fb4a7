package com.tools.app.request

import okhttp3.MediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import java.io.IOException

class ProgressResponseBody(val url: String, private val body: ResponseBody?, val progressListener: ProgressListener) :
    ResponseBody() {

    override fun contentLength(): Long {
        return body?.contentLength() ?: -1L
    }

    override fun contentType(): MediaType? {
        return body?.contentType()
    }

    override fun source(): BufferedSource {
        return body?.source()?.let {
            object : ForwardingSource(it) {
                var total: Long = 0

                @Throws(IOException::class)
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)
                    val fullLength = contentLength()
                    total += if (bytesRead != -1L) bytesRead else 0L
                    progressListener.onProgress(url, total, fullLength, bytesRead == -1L)
                    return bytesRead
                }
            }.buffer()
        } ?: "".toResponseBody().source()
    }
}
