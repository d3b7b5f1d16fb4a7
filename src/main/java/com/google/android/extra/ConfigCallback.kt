/*
 * OkHttp callback that reads a successful response body as JSON, a map of string keys to Sku
 * lists, and stores it in PayGlobals.skuPageConfig only when it is non-empty. onDone runs after
 * every outcome.
 */
package com.google.android.extra

import com.google.gson.reflect.TypeToken
import com.tools.pay.Sku
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import callbacks.Completion
import payment.PayGlobals
import common.GsonProvider

internal class ConfigCallback(val onDone: Completion) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        onDone()
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // Errors from reading or parsing are swallowed here, so the previous config stays and
            // onDone is still reached.
            runCatching {
                val body = response.body?.string() ?: ""
                val configMap = GsonProvider.gson().fromJson<Map<String, List<Sku>>>(body, object : TypeToken<Map<String, List<Sku>>>() {}.type) ?: emptyMap()
                if (configMap.isNotEmpty()) {
                    PayGlobals.logger?.invoke("Pay: setSkuPageConfig $configMap")
                    PayGlobals.skuPageConfig = configMap
                }
            }
        }
        onDone()
    }
}
