package com.tools.app.request

import com.tools.app.utils.AssetUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Request
import java.io.FileOutputStream

internal suspend fun CoroutineScope.fetchOfflinePackage(url: String, path: String, listener: DownloadTask) {
    val request = Request.Builder()
        .url(url)
        .get()
        .build()
    val response = ApiTranslator.downloadClient.newCall(request).execute()
    if (!response.isSuccessful) {
        response.close()
        throw IllegalStateException("response not success")
    }
    AssetUtils.deleteFile(path)
    val body = response.body ?: throw NullPointerException("response body is null")
    body.byteStream().use { inputStream ->
        FileOutputStream(path).use { outputStream ->
            val buffer = ByteArray(4096)
            var read = inputStream.read(buffer)
            while (read >= 0) {
                outputStream.write(buffer, 0, read)
                read = inputStream.read(buffer)
                ensureActive()
            }
            listener.progress = 1f
            listener.done = true
            listener.onProgress()
        }
    }
}
