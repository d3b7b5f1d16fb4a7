/*
 * Requests speech for the text as a form POST, decodes the Base64 audio in the JSON reply, writes
 * it to a path from AudioHelper and hands that path to the listener. This is not a suspend
 * function and catches nothing, so network, parse and file errors propagate to the caller.
 */
package com.tools.app.request

import android.util.Base64
import com.google.gson.JsonObject
import com.tools.app.audio.AudioHelper
import com.tools.app.common.GSON
import com.tools.app.net.toFormBody
import java.io.File
import okhttp3.Request

fun ApiTranslator.synthesizeTextToVoice(content: String, lang: String, listener: SynthesizeCallback) {
    val request = Request.Builder()
        .url("${baseUrl}/v1/speech/tts")
        .post(
            mapOf(
                "text" to content,
                "lang" to lang,
                "gender" to "FEMALE",
            ).toFormBody()
        )
        .build()
    val response = okHttpClient.newCall(request).execute()
    val responseText = if (response.isSuccessful) {
        response.body?.string() ?: ""
    } else {
        ""
    }
    response.close()
    val jsonObject = GSON.fromJson(responseText, JsonObject::class.java)
    checkResponse(jsonObject)
    // When base64_audio is absent, the function returns without calling the listener.
    val base64Audio = jsonObject.getAsJsonObject("data")
        .get("base64_audio")?.asString ?: return
    val audioData = Base64.decode(base64Audio, Base64.NO_WRAP)
    val audioPath = AudioHelper.newTtsWavPath(content)
    val audioFile = File(audioPath)
    // createNewFile returns false for an existing file, and writeBytes then overwrites it.
    audioFile.createNewFile()
    audioFile.writeBytes(audioData)
    listener.onSynthesizeFinish(audioPath)
}
