/*
 * Sends a recorded WAV file to the translation server as base64 form data and gives the recognized
 * and translated text to the listener. The response must pass ApiTranslator.checkResponse and
 * carry both texts. If it includes an audio url, that audio is downloaded to a new TTS path first.
 * Results are delivered on the main dispatcher, and every failure path ends in
 * SpeechTranslateErrorCoroutine.
 */
package com.tools.app.request

import android.util.Base64
import com.google.gson.JsonObject
import com.tools.app.audio.AudioHelper
import com.tools.app.audio.AudioRecorder
import com.tools.app.common.GSON
import com.tools.app.common.incrementUsageCount
import com.tools.app.net.toFormBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File

internal suspend fun runSpeechTranslate(fromLang: String, toLang: String, voiceFilePath: String, listener: SpeechTranslateCallback) {
    runCatching {
        val bytes = File(voiceFilePath).readBytes()
        // NO_WRAP keeps the base64 text on one line, with no newline characters inside the form
        // value.
        val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)

        val formMap = mapOf(
            "from_lang" to fromLang,
            "to_lang" to toLang,
            "base64_audio" to base64,
            "format" to "wav",
            "sample_rate_hertz" to AudioRecorder.SAMPLE_RATE
        )

        val formBody = formMap.toFormBody()

        val request = Request.Builder()
            .url(ApiTranslator.baseUrl + "/v1/mt/audio")
            .post(formBody)
            .build()


        val response = ApiTranslator.okHttpClient.newCall(request).execute()
        // The count is taken once the call returns, even for a non-2xx status; if execute throws,
        // the count is skipped.
        incrementUsageCount()
        // A non-2xx status and a missing body both become an empty string, which the next check
        // reports as an error.
        val resultString = if (response.isSuccessful) response.body?.string() ?: "" else ""
        response.close()

        if (resultString.isEmpty()) {
            SpeechTranslateErrorCoroutine(listener)()
            // Returning here skips onFailure, so the error callback fires only once for an empty
            // response.
            return@runCatching
        }
        // The !! turns a null parse result into an exception, which onFailure reports to the
        // listener.
        val resultJson = GSON.fromJson(resultString, JsonObject::class.java)!!
        ApiTranslator.checkResponse(resultJson)
        val dataJson = resultJson.getAsJsonObject("data")
        val fromText = dataJson.get("from_text")?.asString.orEmpty()
        val toText = dataJson.get("to_text")?.asString.orEmpty()
        if (fromText.isEmpty() || toText.isEmpty()) {
            throw IllegalArgumentException("no text detect")
        }

        val url = dataJson.get("url")?.asString.orEmpty()
        val targetPath = if (url.isEmpty()) null else {
            ApiTranslator.downloadFile(url, AudioHelper.newTtsWavPath(fromText))
        }

        withContext(Dispatchers.Main) {
            SpeechTranslateResultDispatch(listener, fromText, toText, targetPath)()
        }

    }.onFailure {
        SpeechTranslateErrorCoroutine(listener)()
    }
}
