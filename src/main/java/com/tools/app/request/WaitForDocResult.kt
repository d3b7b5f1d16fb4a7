/*
 * Polls the document-translation query endpoint for one task id until the calling scope stops
 * being active. Each pass posts the id, counts usage and reads the body. An empty body or any
 * thrown error bumps the retry counter before the retry policy runs, while a status other than
 * Succeeded or Failed runs the policy without bumping it. Succeeded and Failed both hand off to a
 * main-thread callback and then cancel the scope, which ends the loop.
 */
package com.tools.app.request

import com.google.gson.JsonObject
import com.tools.app.common.GSON as gson
import com.tools.app.common.incrementUsageCount
import com.tools.app.net.toJsonRequestBody
import com.tools.app.utils.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.Request

@Suppress("BlockingMethodInNonBlockingContext")
internal suspend fun CoroutineScope.waitingForDocResult(
    listener: BaseResultCallback, id: String
) {
    // These counters are shared by reference with every RetryPolicy built below, so each one sees
    // the running totals across passes.
    val attempts = Ref.IntRef()
    val retries = Ref.IntRef()
    while (isActive) {
        val retryPolicy = RetryPolicy(attempts, retries, this, listener)
        attempts.element++
        Logger.log("doc translate waitingForResult ${attempts.element}")
        try {
            val response = BaiduTranslator.client.newCall(
                Request.Builder().url("${ServerUrls.baidu}/rpc/2.0/mt/v2/doc-translation/query")
                    .post(mapOf("id" to id).toJsonRequestBody()).build()
            ).execute()
            incrementUsageCount()
            // A failed HTTP status and a missing body both become an empty string, so they take
            // the same retry path.
            val resultStr = if (response.isSuccessful) response.body?.string() ?: "" else ""
            response.close()
            if (resultStr.isEmpty()) {
                retries.element++
                retryPolicy()
            } else {
                val result = gson.fromJson(resultStr, JsonObject::class.java)
                    .getAsJsonObject("result")
                    .getAsJsonObject("data")
                val status = result.get("status")?.asString
                if (status == "Succeeded")/* 任务执行完毕。*/ {
                    val textResult = gson.fromJson(
                        result.getAsJsonObject("output").getAsJsonArray("files")[0].toString(),
                        DocumentTranslateResult::class.java
                    ).apply {
                        source = listener.sourcePath
                    }
                    withContext(Dispatchers.Main, DocResultDelivery(listener, textResult))
                    // Cancelling makes isActive false, so the while loop exits after this pass.
                    cancel()
                } else if (status == "Failed")/* 文档翻译失败。*/ {
                    withContext(Dispatchers.Main, DocFailureNotifier(listener))
                    cancel()
                } else {
                    retryPolicy()
                }
            }
        } catch (e: Throwable) {
            // Network errors and JSON parse failures, such as a missing result or data object,
            // land here and count as retries.
            retries.element++
            retryPolicy()
        }
    }
}
