package com.tools.app.utils

import android.app.Activity
import android.app.Application
import android.util.Log

/**
 * Writes to logcat under one tag; init only records the application name.
 */
object Logger {
    private var tag = "Translator"

    fun init(application: Application) {
        tag = application.packageName.substringAfterLast('.')
    }

    fun log(msg: String) {
        Log.d(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(msg: String) {
        Log.i(tag, msg)
    }

    fun error(msg: String) {
        Log.e(tag, msg)
    }

    fun error(tag: String, e: Exception) {
        Log.e(tag, e.message, e)
    }

    fun logActivity(msg: String, activity: Activity) {
        log("$msg ${activity.javaClass.simpleName}")
    }
}
