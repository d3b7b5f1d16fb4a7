/*
 * Sends a recorded WAV file as Base64 form data to the speech-translation endpoint and parses the
 * source text, translation and optional Base64 TTS audio from the JSON result. The HTTP call
 * blocks, so it should run off the main thread. Listener callbacks switch to Dispatchers.Main.
 * Both the success and failure paths delete the input recording.
 */
package com.tools.app.request

import android.util.Base64
import com.google.gson.JsonObject
import com.tools.app.audio.AudioHelper
import com.tools.app.common.GSON
import com.tools.app.common.incrementUsageCount
import com.tools.app.net.toFormBody
import com.tools.app.utils.AssetUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

internal suspend fun speechTranslateRequest(voiceFilePath:String,listener:SpeechTranslateCallback,fromLang:String,toLang:String){
    // Shared failure path, also taken when any step below throws.
    val onFailure = suspend {
        AssetUtils.deleteFile(voiceFilePath)
        withContext(Dispatchers.Main){
            listener.onFailure()
        }
    }
    runCatching {
        val params = mapOf(
            "from" to fromLang,
            "to" to toLang,
            "voice" to Base64.encodeToString(File(voiceFilePath).readBytes(),Base64.NO_WRAP),
            "format" to "wav"
        )
//            执行翻译
        val response = BaiduTranslator.client.newCall(Request.Builder()
            .url("${ServerUrls.baidu}/rpc/2.0/mt/v2/speech-translation")
            .post(params.toFormBody())
            .build()).execute()
        // Counted after every completed call, whatever its HTTP status; a thrown network error
        // skips it.
        incrementUsageCount()
        // A non-2xx status or a missing body becomes an empty string, which routes to onFailure.
        val body = if(response.isSuccessful) response.body?.string() ?: "" else ""
        response.close()
        if(body.isNotEmpty()){
            // A missing result object or field makes these lookups throw, and runCatching turns
            // that into onFailure.
            val resultJson = GSON.fromJson(body, JsonObject::class.java).getAsJsonObject("result")
            val source = resultJson.get("source").asString
            val target = resultJson.get("target").asString
            val targetTts = resultJson.get("target_tts").asString
            var targetTTSPath:String? = null
            // An empty target_tts leaves targetTTSPath null.
            if(targetTts.isNotEmpty()){
                val ttsPath = AudioHelper.newTtsWavPath(source)
                // A decode or write error is swallowed, so the text result is still delivered,
                // only without an audio path.
                try {
                    File(ttsPath).writeBytes(Base64.decode(targetTts,Base64.NO_WRAP))
                    targetTTSPath = ttsPath
                }catch (_:Exception){}
            }
            AssetUtils.deleteFile(voiceFilePath)
            withContext(Dispatchers.Main){
                listener.onResult(SpeechTranslateResult(source,target,targetTTSPath))
            }
        }else onFailure()
    }.onFailure { onFailure() }
}
