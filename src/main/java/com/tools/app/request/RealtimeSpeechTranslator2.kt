package com.tools.app.request

import com.google.gson.JsonObject
import com.tools.app.common.AesDecryptor
import com.tools.app.common.Utils
import com.tools.app.common.getGson
import com.tools.app.common.getLabelFirst
import com.tools.app.common.getLabelSecond

/**
 * Realtime speech translation session over a websocket. Listener callbacks are always posted to
 * the main handler, never run on the socket thread.
 */
object RealtimeSpeechTranslator2: BaseRealtimeTranslator() {

    override fun getUrl(): String {
        return "wss://aip.baidubce.com/ws/realtime_speech_trans"
    }

    override fun getToken(): String {
        return ""
    }

    override fun getStartMessage(): String {
        // START carries both languages, credentials derived from the two labels, and the sample
        // rate.
        return getGson().toJson(mapOf(
            "type" to "START",
            "from" to getFromLanguage(),
            "to" to getToLanguage(),
            "app_id" to Utils.instance.everyNthChar(getLabelFirst(), 4),
            "app_key" to AesDecryptor.decrypt(getLabelSecond(), getLabelFirst().pgfygcq(16)),
            "sampling_rate" to getSampleRate()
        ))
    }

    override fun getEndMessage(): String {
        return getGson().toJson(mapOf(
            "type" to "FINISH"
        ))
    }

    override fun onTranslationText(text: String) {
        try {
            val obj = getGson().fromJson(text, JsonObject::class.java)
            // Messages without a numeric code are dropped, and any nonzero code is ignored.
            val code = obj["code"]?.asInt ?: return
            if (code == 0) {
                val data = obj.getAsJsonObject("data")
                // Recording starts only after an STA status, so no audio is captured before the
                // server acknowledges START.
                when (data["status"]?.asString) {
                    "STA" -> {
                        getMainHandler().post {
                            notifyFinish()
                        }
                        startRecord()
                    }
                    "TRN" -> {
                        val result = data.getAsJsonObject("result")
                        var source = ""
                        var target = ""
                        var finish = false
                        // MID holds interim text that later messages supersede, and FIN holds a
                        // completed sentence. Any other type still posts empty strings with finish
                        // false.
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
                        getMainHandler().post {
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

    private fun notifyFinish() {
        getListener()?.onError()
    }
}
