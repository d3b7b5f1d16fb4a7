package com.tools.app.common

object EventLogger {
    // Events are not recorded anywhere.
    fun logEvent(event: String, map: Map<String, Any?>? = null) {

    }
}
