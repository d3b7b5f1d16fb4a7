/*
 * Persists app settings in one MMKV store. Values are exposed either as delegated properties with
 * per-property defaults, or as get/set pairs whose keys join a fixed prefix with an id, language
 * or type string. Each keyed getter returns a fallback when its key was never written.
 */
package com.tools.app.common

import com.tencent.mmkv.MMKV

object AppPrefs {

    /**
     * Multi-process mode lets other processes of the app share this file; every keyed accessor
     * below reads and writes through this instance.
     */
    private val store: MMKV = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)

    var isAdEnable: Boolean by boolPref(defaultValue = true)

    // 隐私弹窗
    var isPrivacyAccepted: Boolean by boolPref()

    // 引导
    var isSplashGuideShown: Boolean by boolPref()
    var translateId: Long by longPref(defaultValue = 3L)

    var isChatLeftGuideShown: Boolean by boolPref()
    var isChatRightGuideShown: Boolean by boolPref()
    var aiAnswerCount: Int by intPref()

    var isDevelopMode: Boolean by boolPref()
    var isFirstShowVipPage: Boolean by boolPref(defaultValue = true)
    var isFirstOpen: Boolean by boolPref(defaultValue = true)

    // 支付
    var skuTypeInPaying: Int by intPref(defaultValue = 0)

    // 离线包
    var isOfflineOpen: Boolean by boolPref()

    var userJson: String? by stringPref()
    var canScreenShot: Boolean by boolPref()

    var firstOpenTime: Long by longPref()

    private val noClearStore: MMKV = MMKV.mmkvWithID("no_clear")

    fun getStore(): MMKV = store


    fun setFreeTrialCount(value: Int) {
        store.encode("k_free_trial_count_100", value)
    }
    fun getFreeTrialCount(): Int {
        // MMKV returns 0 for an absent key, so a fresh install reads as zero free trials.
        return store.decodeInt("k_free_trial_count_100")
    }


    fun setOfflineInstalled(lang: String, status: Boolean) {
        store.encode("k_offline_install_" + lang, status)
    }
    fun isOfflineInstalled(lang: String): Boolean {
        // The key is per language, e.g. "k_offline_install_ja"; a language never marked installed
        // reads false.
        return store.decodeBool("k_offline_install_" + lang)
    }

    fun setFromType(id: Int, lang: String) {
        store.encode("k_from_type_" + id, lang)
    }

    /**
     * Each id keeps its own source language; with nothing stored for that id the result is "zh".
     */
    fun getFromType(id:Int): String {
        store.decodeString("k_from_type_" + id)?.let {
            return it
        }
        return "zh"
    }
    fun setToType(id: Int, lang: String) {
        store.encode("k_to_type_" + id, lang)
    }

    /**
     * Uses the same per-id scheme as getFromType, but defaults to "en".
     */
    fun getToType(id:Int): String {
        store.decodeString("k_to_type_" + id)?.let {
            return it
        }
        return "en"
    }



    fun setDatabaseId(type: String, value: Long) {
        store.encode("database_id_" + type, value)
    }


    fun getDatabaseId(type: String): Long{
        // A result of 0L means no id was ever stored for this type.
        return store.decodeLong("database_id_" + type, 0L)
    }

}
