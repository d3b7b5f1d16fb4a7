/*
 * Builds the app's language tables. A list parsed from the bundled all.json asset is replaced by
 * the server's supported-languages list whenever that list comes back non-empty. The chosen list
 * is sorted by indexZh. Each entry is then appended to FileTypes.languages, keyed by code, and to
 * every feature list whose support flag it has. Once filling ends, AppEvents.languagesUpdated is
 * posted.
 */
package com.tools.app.request

import com.google.gson.reflect.TypeToken
import com.tools.app.appContext
import com.tools.app.AppEvents
import com.tools.app.common.FileTypes
import com.tools.app.common.ParameterizedListType
import com.tools.app.common.GSON
import com.tools.app.db.Language
import com.tools.app.db.LanguageConfig
import com.tools.app.db.LanguageListResponse
import com.tools.app.flowbus.post
import com.tools.app.utils.AssetUtils
import okhttp3.Request

internal suspend fun loadSupportedLanguages() {
    val languages = mutableListOf<LanguageConfig>()
    // The asset read is outside runCatching, so anything it throws reaches the caller instead of
    // being swallowed.
    val jsonStr = AssetUtils.readAsset(appContext, "all.json")
    runCatching {
        // A parse failure here is dropped silently, and a null result adds nothing, so the list
        // stays empty unless the server answers.
        languages.addAll(GSON.fromJson<MutableList<LanguageConfig>>(jsonStr, ParameterizedListType(LanguageConfig::class.java)) ?: listOf())
    }
    runCatching {
        val request = Request.Builder()
            .url("${ApiTranslator.baseUrl}/v1/mt/supported_languages")
            .get()
            .build()

        val response = ApiTranslator.okHttpClient.newCall(request).execute()
        val resultString = if (response.isSuccessful) response.body?.string() ?: "" else ""
        response.close()
        if (resultString.isNotEmpty()) {
            val listResponse: ApiResponse<LanguageListResponse>? =
                GSON.fromJson(resultString, object : TypeToken<ApiResponse<LanguageListResponse>>() {}.type)
            val remoteList = listResponse?.data?.languages ?: emptyList()
            // A non-empty server list replaces the asset list entirely instead of merging with it;
            // an empty one keeps the asset entries.
            if (remoteList.isNotEmpty()) {
                languages.clear()
                languages.addAll(remoteList)
            }
        }
    }.onFailure {
        // Network and parse errors are only printed, and loading goes on with the asset list.
        it.printStackTrace()
    }
    // Each feature list keeps its own running position
    var voiceIndex = 0
    var docIndex = 0
    var realtimeIndex = 0
    var airplaneIndex = 0
    var phrasebookIndex = 0
    // index is the position in the whole list sorted by indexZh, while each feature list counts
    // only its own entries. A language third overall but first with voice support gets 2 here and
    // 0 in voiceLanguages.
    languages.sortedBy { it.indexZh }.forEachIndexed { index, value ->
        run {
            // A duplicate code overwrites the map entry, but allLanguages keeps both.
            FileTypes.languages[value.code] =
                Language(value.zh, value.code, value.airplaneSupport, value.ttsSupport, value.indexZh, index, value.localization)
            // This is built as a separate Language object from the map entry, with the same
            // values.
            FileTypes.allLanguages.add(
                Language(value.zh, value.code, value.airplaneSupport, value.ttsSupport, value.indexZh, index, value.localization)
            )
            // Common and image entries carry Language.defaultGroup and position 0 for every
            // language, instead of indexZh and a running count.
            if (value.mainstream) {
                FileTypes.commonLanguages.add(
                    Language(value.zh, value.code, value.airplaneSupport, value.ttsSupport, Language.defaultGroup, 0, value.localization)
                )
            }
            if (value.imageSupport) {
                FileTypes.imageLanguages.add(
                    Language(value.zh, value.code, value.airplaneSupport, value.ttsSupport, Language.defaultGroup, 0, value.localization)
                )
            }
            if (value.voiceSupport) {
                FileTypes.voiceLanguages.add(
                    Language(value.zh, value.code, value.airplaneSupport, value.ttsSupport, value.indexZh, voiceIndex, value.localization)
                )
                // The counter goes up after the add, so voice entries at sorted positions 1 and 4
                // get positions 0 and 1.
                voiceIndex++
            }

            if (value.docSupport) {
                FileTypes.docLanguages.add(
                    Language(value.zh, value.code, value.airplaneSupport, value.ttsSupport, value.indexZh, docIndex, value.localization)
                )
                docIndex++
            }
            if (value.realtimeSupport) {
                FileTypes.realtimeLanguages.add(
                    Language(value.zh, value.code, value.airplaneSupport, value.ttsSupport, value.indexZh, realtimeIndex, value.localization)
                )
                realtimeIndex++
            }

            // Offline support is read from airplaneSupport, the same flag passed into every
            // Language built here.
            if (value.airplaneSupport) {
                FileTypes.offlineLanguages.add(
                    Language(value.zh, value.code, value.airplaneSupport, value.ttsSupport, value.indexZh, airplaneIndex, value.localization)
                )
                airplaneIndex++
            }

            if (value.phrasebookSupport) {
                FileTypes.phrasebookLanguages.add(
                    Language(value.zh, value.code, value.airplaneSupport, value.ttsSupport, value.indexZh, phrasebookIndex, value.localization)
                )
                phrasebookIndex++
            }
        }
    }
    // The event is posted even when both sources gave no languages, in which case every table is
    // left as it was.
    AppEvents.languagesUpdated.post()
}
