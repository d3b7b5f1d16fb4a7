/*
 * Runs a realtime speech translation session over a WebSocket: the base class gets the URL and the
 * start, update and finish messages from this object, and passes each incoming text frame to
 * onTranslationText. An STA status posts the started callback to the main handler and then starts
 * recording. TRN frames carry either a partial (MID) or final (FIN) sentence, which is posted to
 * the listener with a finish flag.
 */
package com.tools.app.request

import com.google.gson.JsonObject
import com.tools.app.common.AesDecryptor
import com.tools.app.common.Utils
import com.tools.app.common.GSON
import com.tools.app.common.labelFirst
import com.tools.app.common.labelSecond

object BaiduRealtimeSpeechTranslator: BaseRealtimeTranslator() {

    override fun getUrl(): String {
        return "${ServerUrls.baiduWebSocket}/ws/realtime_speech_trans"
    }

    /**
     * No update payload is built for this service; an empty string is returned.
     */
    override fun getUpdateMessage(): String {
        return ""
    }

    override fun getStartMessage(): String {
        return GSON.toJson(mapOf(
            "type" to "START",
            "from" to fromLanguage,
            "to" to toLanguage,
            "app_id" to with(Utils) { labelFirst.everyNthChar(4) },
            "app_key" to AesDecryptor.decrypt(labelSecond, labelFirst.take(16)),
            "sampling_rate" to sampleRate
        ))
    }

    override fun getEndMessage(): String {
        return GSON.toJson(mapOf(
            "type" to "FINISH"
        ))
    }

    override fun onTranslationText(text: String) {
        try {
            val json = GSON.fromJson(text, JsonObject::class.java)
            // Frames without a numeric code are dropped, and any code other than 0 is also
            // ignored.
            val code = json["code"]?.asInt ?: return
            if (code == 0) {
                val data = json.getAsJsonObject("data")
                when (data["status"]?.asString) {
                    "STA" -> {
                        mainHandler.post {
                            notifyStarted()
                        }
                        // Recording starts only after the server reports STA, once the started
                        // callback has been queued.
                        startRecord()
                    }
                    "TRN" -> {
                        val result = data.getAsJsonObject("result")
                        var source = ""
                        var target = ""
                        var finish = false
                        // A result type other than MID or FIN still posts a result, with empty
                        // strings and finish set to false.
                        when (result["type"]?.asString) {
                            "MID" -> {
                                source = result["asr"]?.asString ?: ""
                                target = result["asr_trans"]?.asString ?: ""
                                finish = false
                            }
                            "FIN" -> {
                                source = result["sentence"]?.asString ?: ""
                                target = result["sentence_trans"]?.asString ?: ""
                                finish = true
                            }
                        }
                        mainHandler.post {
                            notifyResult(source, target, finish)
                        }
                    }
                }
            }
        } catch (ignore: Throwable) {
            // malformed messages are ignored
        }
    }

    private fun notifyResult(source: String, target: String, finish: Boolean) {
        getListener()?.onTranslationResult(source, target, finish)
    }

    private fun notifyStarted() {
        getListener()?.onStarted()
    }
}
