package com.tools.app.request

import com.google.gson.reflect.TypeToken
import com.tools.app.common.GSON
import com.tools.app.common.resumeIfActive
import com.tools.app.db.PhraseGroup
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PhraseGroupCallback(private val continuation: CancellableContinuation<List<PhraseGroup>?>) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeIfActive(emptyList())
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
            val type = object : TypeToken<ApiResponse<List<PhraseGroup>>>() {}.type
            val result = GSON.fromJson<ApiResponse<List<PhraseGroup>>?>(responseBody, type)
            continuation.resumeIfActive(result?.data ?: emptyList<PhraseGroup>())
        }.onFailure {
            continuation.resumeIfActive(emptyList<PhraseGroup>())
        }
    }
}
