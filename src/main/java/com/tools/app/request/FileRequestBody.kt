/*
 * Streams a File as an OkHttp request body without reading it into memory. The declared length is
 * the file's size, and each writeTo call opens a fresh source and closes it afterwards.
 */
package com.tools.app.request

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

fun File.toRequestBody(mediaType: MediaType?): RequestBody {
    return object : RequestBody() {
        override fun contentType() = mediaType
        override fun contentLength() = length()
        override fun writeTo(sink: BufferedSink) {
            source().use(sink::writeAll)
        }
    }
}
