/*
 * Sends the input text as a form POST to the text translation endpoint and reports the result to
 * the callback on the main thread. The request runs only after TPApi.checkConclusion passes. The
 * blocking call, the Gson parsing and checkResponse all run inside runCatching. A non-2xx status,
 * an empty body or any exception ends in onFailure. A parsed reply becomes a single
 * TextTranslateResult passed to onResult.
 */
package com.tools.app.request

import com.google.gson.JsonObject
import com.tools.app.common.incrementUsageCount
import com.tools.app.common.GSON
import com.tools.app.net.toFormBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun ApiTranslator.runTranslate(input: String, listener: TextTranslateCallback, toLang: String) {
    // If the check fails, no request is sent and only onForbidden() is called.
    if (TPApi.checkConclusion(input).not()) {
        withContext(Dispatchers.Main) {
            listener.onForbidden()
        }
        return
    }
    // Kept as a suspend lambda so that the empty-body branch and the onFailure handler both switch
    // to the main thread the same way.
    val onErrorAction = suspend {
        withContext(Dispatchers.Main) {
            listener.onFailure()
        }
    }
    runCatching {
        val request = Request.Builder()
            .url("${baseUrl}/v1/mt/text")
            .post(
                mapOf(
                    "to_lang" to toLang,
                    "text" to input,
                ).toFormBody()
            )
            .build()
        val response = okHttpClient.newCall(request).execute()
        // Counted once execute returns, even for a non-2xx status, but not when execute throws.
        incrementUsageCount()
        // A non-2xx status becomes "", which is sent to onFailure below and never parsed.
        val responseText = if (response.isSuccessful) {
            response.body?.string() ?: ""
        } else {
            ""
        }
        response.close()
        if (responseText.isNotEmpty()) {
            val jsonObject = GSON.fromJson(responseText, JsonObject::class.java)
            checkResponse(jsonObject)
            val transData = jsonObject.getAsJsonObject("data")
            // A missing from_lang falls back to "zh"; when the reply has from_text, it replaces
            // the caller's input as the shown source.
            val fromLang = transData.get("from_lang")?.asString ?: "zh"
            var inputText = input
            transData.get("from_text")?.asString?.let {
                inputText = it
            }
            // A missing to_text still calls onResult, with an empty target, not onFailure.
            val toTxt = transData.get("to_text")?.asString ?: ""
            val results = listOf(
                TextTranslateResult(
                    source = inputText,
                    target = toTxt
                )
            )
            withContext(Dispatchers.Main) {
                listener.onResult(fromLang, toLang, results)
            }
        } else {
            onErrorAction()
        }
    }.onFailure {
        onErrorAction()
    }
}
