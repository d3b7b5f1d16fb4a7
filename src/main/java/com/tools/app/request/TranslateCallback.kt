package com.tools.app.request

import com.google.gson.JsonObject
import com.tools.app.common.GSON
import com.tools.app.common.resumeIfActive
import com.tools.app.db.Translate
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class TranslateCallback(
    private val continuation: CancellableContinuation<Result<List<Translate>>>,
    private val sourceText: String,
    private val targetText: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeIfActive(Result.failure(e))
    }

    override fun onResponse(call: Call, response: Response) {
        val responseBody = if (response.isSuccessful) {
            response.body?.string() ?: ""
        } else {
            ""
        }
        response.close()

        runCatching {
            // parse
            val translations = mutableListOf<Translate>()
            val json = GSON.fromJson(responseBody, JsonObject::class.java)
            ApiTranslator.checkResponse(json)
            val data = json.getAsJsonArray("data")
            for (item in data) {
                if (item is JsonObject) {
                    val from = item["from_lang"]?.asString
                    val to = item["to_lang"]?.asString
                    val translate = Translate()
                    translate.sourceLang = sourceText
                    translate.targetLang = targetText
                    translate.sourceText = from?: ""
                    translate.targetText = to?: ""
                    translations.add(translate)
                }
            }
            continuation.resumeIfActive(Result.success(translations))
        }.onFailure {
            continuation.resumeIfActive(Result.success(emptyList()))
        }
    }
}
