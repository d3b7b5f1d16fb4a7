/*
 * Translates one picture. The file at picPath is sent base64-encoded to the image endpoint, and
 * the response's data object becomes a PicTranslateResult. Any returned image url is downloaded
 * before the result is posted. Success is posted on the main dispatcher, while an empty body or
 * any thrown error goes to errorDispatch.
 */
package com.tools.app.request

import android.util.Base64
import com.google.gson.JsonObject
import com.tools.app.appContext
import com.tools.app.common.FileUtils
import com.tools.app.common.GSON
import com.tools.app.common.incrementUsageCount
import com.tools.app.net.toJsonRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File

internal class PicTranslateCoroutine(
    private val listener: SuccessCallback,
    private val picPath: String,
    private val toLang: String,
) {
    suspend operator fun invoke() {
        val errorDispatch = PicTranslateErrorCoroutine(
            listener
        )
        try {
            // NO_WRAP leaves no line breaks in the base64 string that is sent as a JSON value.
            val base64 = File(picPath).readBytes().let { Base64.encodeToString(it, Base64.NO_WRAP) }
            val request = Request.Builder()
                .url("${ApiTranslator.baseUrl}/v1/mt/image")
                .post(
                    mapOf(
                        "to_lang" to toLang,
                        "base64_image" to base64,
                        "overlay" to true,
                    )
                    .toJsonRequestBody()
                )
                .build()
            val response = ApiTranslator.okHttpClient.newCall(request).execute()
            // This is counted once any response arrives, before its status is checked, so failed
            // statuses are counted too.
            incrementUsageCount()
            // The body is read before close; a non-2xx status or a missing body leaves json empty
            // and takes the error path.
            val responseBody = if (response.isSuccessful) response.body?.string() else null
            response.close()
            val json = responseBody ?: ""
            if (json.isEmpty()) {
                errorDispatch()
                return
            }
            val jsonObj = GSON.fromJson(json, JsonObject::class.java)
            ApiTranslator.checkResponse(jsonObj)
            val data = jsonObj.getAsJsonObject("data")

            val result = PicTranslateResult()

            // Missing fields fall back to auto or to empty text, and pasteImgPath below stays
            // empty when there is no url or the download returns null.
            result.from = data.get("from_lang")?.asString ?: "auto"
            result.to = toLang
            result.sumSrc = data.get("from_text")?.asString ?: ""
            result.sumDst = data.get("to_text")?.asString ?: ""
            val url = data.get("url")?.asString ?: ""
            if (url.isNotEmpty()) {
                // Download the translated image into the cache directory
                val path = FileUtils.generateImageTransPath(appContext)
                result.pasteImgPath = ApiTranslator.downloadFile(url, path) ?: ""
            }

            withContext(Dispatchers.Main) {
                PicTranslateResultDispatch(
                    listener,
                    result
                )()
            }
        } catch (t: Throwable) {
            // This is also reached if the listener throws during the main-thread result dispatch.
            errorDispatch.invoke()
        }
    }
}
