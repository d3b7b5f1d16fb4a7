/*
 * Rebuilds the shared language lists and map. The common.json asset supplies the main list, sorted
 * by Chinese name and grouped by pinyin initial. Fixed code lists build the common and image
 * lists, and voice.json fills the voice list. Lists are cleared first, so repeated calls rebuild
 * them rather than append to them.
 */
package com.tools.app.request

import com.zenvenia.translator.pangu.App
import com.tools.app.common.FileTypes as LanguageRepository
import com.tools.app.common.ParameterizedListType
import com.tools.app.common.GSON
import com.tools.app.common.getLanguageDisplayName
import com.tools.app.db.Language
import com.tools.app.utils.AssetUtils
import pinyin.Pinyin
import java.text.Collator
import java.util.Locale

internal suspend fun BaiduTranslator.supportLanguages() {
    try {
        val text = AssetUtils.readAsset(App.instance, "common.json")
        // A null parse result becomes an empty list, so the steps below then leave allLanguages
        // and docLanguages empty.
        val items = GSON.fromJson<MutableList<Language>?>(
            text,
            ParameterizedListType(Language::class.java)
        ).orEmpty()
        LanguageRepository.allLanguages.clear()
        val collator = Collator.getInstance(Locale.CHINA)
        LanguageRepository.allLanguages.addAll(items.sortedWith { a, b -> collator.compare(a.zh, b.zh) })
        // The group is the uppercased first character of the zh name's pinyin; an empty name gives
        // no character, and that null then turns into the text NULL.
        LanguageRepository.allLanguages.forEachIndexed { index, language ->
            // Group by the first letter of the name's pinyin
            language.group = Pinyin.toPinyin(language.zh, "").toCharArray().firstOrNull().toString()
                .uppercase(Locale.ROOT)
            language.groupIndex = index
            // Entries that share a code overwrite each other here, so the later one in sorted
            // order remains.
            LanguageRepository.languages[language.code] = language
        }
        LanguageRepository.docLanguages.clear()
        // Shares the same Language objects as allLanguages, not copies.
        LanguageRepository.docLanguages.addAll(LanguageRepository.allLanguages)
    } catch (_: Throwable) {

    }
    // This is built outside the try, so the common and image lists are rebuilt even when
    // common.json fails to load.
    LanguageRepository.commonLanguages.clear()
    // Only en and zh get speakSupport; groupIndex is the position in this list, so en gets 8 and
    // zh gets 10.
    listOf(
        "ara",
        "de",
        "ru",
        "fra",
        "pt",
        "jp",
        "spa",
        "hi",
        "en",
        "kor",
        "zh",
    ).forEachIndexed { index, s ->
        LanguageRepository.commonLanguages.add(
            Language(
                getLanguageDisplayName(s),
                s,
                offlineSupport = false,
                speakSupport = s == "en" || s == "zh",
                group = Language.defaultGroup,
                groupIndex = index,
            )
        )
    }
    LanguageRepository.imageLanguages.clear()
    listOf(
        "en",
        "zh",
        "jp",
        "kor",
        "pt",
        "fra",
        "de",
        "it",
        "spa",
        "ru",
        "nl",
        "may",
        "dan",
        "swe",
        "id",
        "pl",
        "rom",
        "tr",
        "el",
        "hu"
    ).forEachIndexed { index, s ->
        LanguageRepository.imageLanguages.add(
            Language(
                getLanguageDisplayName(s),
                s,
                offlineSupport = false,
                speakSupport = s == "en" || s == "zh",
                group = Language.defaultGroup,
                groupIndex = index,
            )
        )
    }
    // A failure here is swallowed; because the list is cleared only after parsing, a bad
    // voice.json leaves the previous voice list in place.
    try {
        val text = AssetUtils.readAsset(App.instance, "voice.json")
        val hideItems = GSON.fromJson<MutableList<Language>?>(
            text,
            ParameterizedListType(Language::class.java)
        ).orEmpty()
        LanguageRepository.voiceLanguages.clear()
        LanguageRepository.voiceLanguages.addAll(hideItems)
        // Whatever group the JSON gave is replaced by the default.
        LanguageRepository.voiceLanguages.forEach {
            it.group = Language.defaultGroup
        }
    } catch (_: Throwable) {

    }
}
