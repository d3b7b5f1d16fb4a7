/*
 * Language entry parsed by Gson, holding a Chinese display name, a code, offline and speech
 * support flags, and grouping and localization data. Equality and hashCode use only code, so two
 * instances with the same code but different flags are equal and land on the same key in sets and
 * maps.
 */
package com.tools.app.db

import com.google.gson.annotations.SerializedName

class Language(
    @SerializedName("zh")
    val zh: String,
    @SerializedName("code")
    val code: String,

    /**
     * 离线翻译资源
     */
    var offlineSupport: Boolean = false,

    /**
     * 朗读支持
     */
    var speakSupport: Boolean = false,

    var group: String? = null,
    var groupIndex: Int? = null,

    var localization: String? = null,

    ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so an instance of a subclass never equals a Language.
        if (javaClass != other?.javaClass) return false

        other as Language

        if (code != other.code) return false

        return true
    }

    override fun toString(): String {
        return "Language(zh=$zh, code=$code, isOfflineSupport=$offlineSupport, isSpeakSupport=$speakSupport, group=$group, groupIndex=$groupIndex, localization=$localization)"
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    companion object{
        /**
         * Group value given to the built-in AUTO and ENGLISH entries.
         */
        val defaultGroup: String = "常"

        /**
         * 自动检测语言. 使用时不要直接改, 外面调用的地方要用副本。
         */
        val AUTO: Language = Language("自动检测", "auto", group = defaultGroup)
        /**
         * Shared companion instance whose var fields are mutable, so a change made through one
         * reference is seen by every holder.
         */
        val ENGLISH: Language =
            Language("英语", "en", offlineSupport = true,speakSupport = true, group = defaultGroup)
    }

}
