/*
 * Translates one string into toLang through Baidu's text translation endpoint and reports to a
 * TextTranslateCallback. After the TPApi.checkConclusion gate, a form POST runs synchronously and
 * the reply's result object becomes source/translation pairs. Each failure path ends in
 * notifyErrorOnMain.
 */
package com.tools.app.request

import com.google.gson.JsonObject
import com.tools.app.common.GSON
import com.tools.app.common.incrementUsageCount
import com.tools.app.net.toFormBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

internal class TranslateAction(
    private val input: String,
    private val listener: TextTranslateCallback,
    private val toLang: String
) : (suspend (CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a passing check, the listener gets onForbidden on Main and no request is sent.
        if (!TPApi.checkConclusion(input)) {
            listener.notifyForbidden()
            return
        }

        val onError: suspend () -> Unit = { listener.notifyErrorOnMain() }
        try {
            val params = mapOf("from" to "auto", "to" to toLang, "q" to input)
            val request = Request.Builder()
                .url("${ServerUrls.baidu}/rpc/2.0/mt/texttrans/v1")
                .post(params.toFormBody())
                .build()

            val response = BaiduTranslator.client.newCall(request).execute()
            // Counted once per completed call, even when the status is not successful.
            incrementUsageCount()

            // A non-success status and an empty body both give an empty string, which leads to
            // onError.
            val result = if (response.isSuccessful) response.body?.string().orEmpty() else ""
            response.close()
            if (result.isNotEmpty()) {
                val json = GSON.fromJson(result, JsonObject::class.java)
                    .getAsJsonObject("result")
                // Missing language fields fall back to zh and en, and a missing trans_result gives
                // an empty list.
                val from = json["from"]?.asString ?: "zh"
                val to = json["to"]?.asString ?: "en"
                val results = json.getAsJsonArray("trans_result")?.map {
                    TextTranslateResult(
                        it.asJsonObject["src"].asString,
                        it.asJsonObject["dst"].asString
                    )
                } ?: emptyList()

                listener.notifyResult(from, to, results)
            } else {
                onError()
            }

        } catch (e: Throwable) {
            // Network errors and parse failures end here, such as a reply without a result object.
            onError()
        }
    }
}
