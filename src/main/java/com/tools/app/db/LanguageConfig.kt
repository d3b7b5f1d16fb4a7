/*
 * Gson model of one language's configuration record: code, Chinese and English names, index
 * labels, localization, a mainstream flag and flags for the features that support the language.
 * SerializedName maps the snake_case JSON keys to these properties. Every parameter has a default,
 * so Kotlin generates a no-argument constructor, and a key missing from the JSON leaves false or
 * an empty string.
 */
package com.tools.app.db

import com.google.gson.annotations.SerializedName

class LanguageConfig(
    @SerializedName("airplane_support")
    var airplaneSupport: Boolean = false,
    @SerializedName("code")
    var code: String = "",
    @SerializedName("en")
    private var en: String = "",
    @SerializedName("index_en")
    private var indexEn: String = "",
    @SerializedName("index_zh")
    var indexZh: String = "",
    @SerializedName("localization")
    var localization: String = "",
    @SerializedName("mainstream")
    var mainstream: Boolean = false,
    @SerializedName("zh")
    var zh: String = "",
    @SerializedName("tts_support")
    var ttsSupport: Boolean = false,
    @SerializedName("image_support")
    var imageSupport: Boolean = false,
    @SerializedName("voice_support")
    var voiceSupport: Boolean = false,
    @SerializedName("doc_support")
    var docSupport: Boolean = false,
    @SerializedName("realtime_support")
    var realtimeSupport: Boolean = false,
    @SerializedName("phrasebook_support")
    var phrasebookSupport: Boolean = false,
)
