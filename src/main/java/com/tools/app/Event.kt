/*
 * Supplies the fixed status strings for offline language package events through companion getters.
 */
package com.tools.app

import androidx.annotation.Keep

class Event {
    /**
     * Keeps this class from being removed or renamed by code shrinking.
     */
    @Keep
    class OfflineLangPackageEvent {
        companion object {
            fun getStatusIdle(): String = STATUS_IDLE

            fun getStatusDownloading(): String = STATUS_DOWNLOADING

            fun getStatusInstalling(): String = STATUS_INSTALLING

            private val STATUS_IDLE = "IDLE"
            private val STATUS_DOWNLOADING = "DOWNLOADING"
            private val STATUS_INSTALLING = "INSTALLING"
        }
    }
}
