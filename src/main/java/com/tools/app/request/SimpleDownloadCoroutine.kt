/*
 * Downloads url to path with the download client and reports the saved path through resultPath,
 * which is set only after the body is fully copied. A non-2xx response still returns success with
 * resultPath untouched, so callers must check resultPath. A thrown error deletes the partial file
 * and returns failure.
 */
package com.tools.app.request

import com.tools.app.utils.AssetUtils
import kotlin.jvm.internal.Ref
import okhttp3.Request
import java.io.FileOutputStream

internal class SimpleDownloadCoroutine(
    private val url: String,
    private val path: String,
    private val resultPath: Ref.ObjectRef<String>,
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            val response = ApiTranslator.downloadClient.newCall(
                Request.Builder().url(url).get().build()
            ).execute()
            if (response.isSuccessful) {
                // Removes any older file at path before writing.
                AssetUtils.deleteFile(path)
                val inputStream = response.body?.byteStream()
                val outputStream = FileOutputStream(path)
                if (inputStream != null) {
                    inputStream.use { input ->
                        outputStream.use { output ->
                            input.copyTo(output)
                            resultPath.element = path
                        }
                    }
                }
            }
            response.close()
            Result.success(Unit)
        } catch (t: Throwable) {
            t.printStackTrace()
            AssetUtils.deleteFile(path)
            Result.failure(t)
        }
    }
}
