package com.tools.app.request

import android.net.Uri
import android.os.Build
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.common.Utils
import com.tools.app.common.GSON as gson
import com.tools.app.common.labelFourth
import com.google.gson.JsonObject
import java.util.Locale

object RealtimeSpeechTranslator : BaseRealtimeTranslator() {

    override fun getUpdateMessage(): String = gson.toJson(
            mapOf(
                "from_lang" to fromLanguage,
                "to_lang" to toLanguage,
                "sample_rate_hertz" to sampleRate,
                "type" to "UPDATE"
            )
        )

    override fun getUrl(): String {
        return "${ServerUrls.apiWebSocket}/v2/mt/ws?${buildQuery()}"
    }

    // Signed query string for the websocket handshake.
    private fun buildQuery(): String {
        val token = Utils.getDeviceId(AppContextHolder.appContext)
        val locale = Locale.getDefault().toLanguageTag()
        val nonce = System.currentTimeMillis().toString()
        val appId = with(Utils) { labelFourth.everyNthChar(4) }
        val pkg: String
        val version: String
        if (AppContextHolder.appContext.resources.getBoolean(R.bool.is_api_pkg_fixed)) {
            pkg = "com.example.translator.fixed"
            version = "2.1.1"
        } else {
            pkg = "com.example.translator.standard"
            version = "1.0.0"
        }
        val keyValues = linkedMapOf<String, String>()
        keyValues["token"] = token
        keyValues["locale"] = locale
        keyValues["nonce"] = nonce
        keyValues["app_id"] = appId
        keyValues["version"] = version
        keyValues["pkg"] = pkg
        keyValues["os_version"] = Build.VERSION.SDK_INT.toString()
        keyValues["device"] = Build.MODEL
        keyValues["sign"] = ApiTranslator.signParams(keyValues)
        return keyValues.entries.map { "${it.key}=${Uri.encode(it.value)}" }.joinToString("&")
    }

    override fun getStartMessage(): String = gson.toJson(
            mapOf(
                "from_lang" to fromLanguage,
                "to_lang" to toLanguage,
                "sample_rate_hertz" to sampleRate,
                "type" to "START"
            )
        )

    override fun getEndMessage(): String = gson.toJson(
            mapOf(
                "from_lang" to fromLanguage,
                "to_lang" to toLanguage,
                "sample_rate_hertz" to sampleRate,
                "type" to "CLOSE"
            )
        )


    override fun onTranslationText(text: String) {
        runCatching {

            val payload = gson.fromJson(text, JsonObject::class.java)
            when (payload.get("code")?.asInt) {
                200 -> {
                    val data = payload.getAsJsonObject("data")
                    when (data.get("status")?.asString) {
                        "START" -> {
                            mainHandler.post { notifyStarted() }
                            startRecord()
                        }

                        "VAD" -> {
                            val sourceText = data.get("from_text")?.asString
                            val targetText = data.get("to_text")?.asString
                            mainHandler.post { notifyVad(sourceText, targetText) }
                        }

                        "MIDDLE" -> {
                            val sourceText = data.get("from_text")?.asString
                            val targetText = data.get("to_text")?.asString
                            mainHandler.post { notifyMiddle(sourceText, targetText) }
                        }

                        "STOP", "CLOSE" -> {
                            val sourceText = data.get("from_text")?.asString
                            val targetText = data.get("to_text")?.asString
                            mainHandler.post { notifyFinal(sourceText, targetText) }
                        }
                    }
                }
            }
        }
    }

    private fun notifyStarted() {
        getListener()?.onStarted()
    }

    private fun notifyVad(sourceText: String?, targetText: String?) {
        getListener()?.onTranslationResult(sourceText.orEmpty(), targetText.orEmpty(), true)
    }

    private fun notifyMiddle(sourceText: String?, targetText: String?) {
        getListener()?.onTranslationResult(sourceText.orEmpty(), targetText.orEmpty(), false)
    }

    private fun notifyFinal(sourceText: String?, targetText: String?) {
        getListener()?.onTranslationResult(sourceText.orEmpty(), targetText.orEmpty(), true)
    }
}
