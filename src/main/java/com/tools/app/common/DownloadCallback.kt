/*
 * Streams a successful OkHttp response body into the given file and reports progress, success with
 * the file path, or failure to the optional listener. Network errors, non-2xx responses, missing
 * bodies and exceptions during copying all end in onFailure.
 */
package com.tools.app.common

import com.tools.app.utils.Logger
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DownloadCallback(private val listener: FileUtils.Companion.DownloadListener?, private val file: File) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.log("downloadFail:${call.request().url}")
        listener?.onFailure()
    }

    override fun onResponse(call: Call, response: Response) {
        Logger.log("onResponse:${response.code}")
        // A non-2xx response is handled like a missing body, so it takes the failure branch below.
        val data = if (response.isSuccessful) response.body else null
        if (data != null) {
            runCatching {
                val input = data.byteStream()
                val contentLength = data.contentLength()
                val fos = FileOutputStream(file)
                var read = 0
                var downloaded = 0.0
                val total = contentLength.toDouble()
                val bis = BufferedInputStream(input)
                val buff = ByteArray(1024)
                // Copies 1 KB at a time. read holds each chunk's byte count until the stream
                // returns -1 at its end.
                while (bis.read(buff).also { size -> read = size } != -1) {
                    fos.write(buff, 0, read)
                    downloaded += read
                    Logger.log("download office progress:$downloaded / $total")
                    // Progress is the fraction received so far; for example, 512 of 2048 bytes
                    // gives 0.25.
                    listener?.onProgress(downloaded / total)
                }
                fos.flush()
                fos.close()
                bis.close()
                input.close()
                listener?.onSuccess(file.path)
            }.onFailure { listener?.onFailure() }
        } else {
            listener?.onFailure()
        }
    }
}
