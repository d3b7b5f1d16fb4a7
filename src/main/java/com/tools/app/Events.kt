package com.tools.app

import com.tools.app.flowbus.EventKey

/**
 * Keys of the events sent over FlowBus.
 */
object FlowEvents {
    val PIC_TRANSLATION_CHANGED = EventKey<Any>("pic_translation_changed")
    val RECORD_UPDATED = EventKey<Any>("record_updated")
    val closeAll = EventKey<Unit>("close_all")
    val closeEvent = EventKey<Any>("close_event")
    val refreshDocs = EventKey<Any>("refresh_docs")
}

object MainTab {
    // Value: the name of the main tab to show, e.g. "TEXT".
    val select = EventKey<String>("main_tab")
}

object FlowKeys {
    val LANGUAGE_SWITCH = EventKey<Any>("language_switch")
}

object LanguageRegistry {
    val languageChanged = EventKey<Any>("language_changed")
    // Sent once the language lists are loaded.
    val languageReady = EventKey<Any>("languages_ready")
    val refreshEvent = EventKey<Any>("language_refresh")
}

object AppEvents {
    val event = EventKey<Int>("app_event")
    val languagesUpdated = LanguageRegistry.languageReady
}
